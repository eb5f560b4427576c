/*
 * Routes clicks in the address form: the back image finishes, the number button opens the contact
 * picker with request code 1, OK saves, the locate button starts locating, and tapping the address
 * field makes it focusable again after startLocating turned that off.
 */
package com.bradatro.address;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.bradatro.R;

class AddressAddClickListener implements View.OnClickListener {
	private final AddressAddActivity activity;

	AddressAddClickListener(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img:
			this.activity.finish();
			break;
		case R.id.publish_img_number:
			Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
			this.activity.startActivityForResult(intent, 1);
			break;
		case R.id.publish_ok:
			this.activity.saveAddress();
			break;
		case R.id.publish_img_address:
			this.activity.startLocating();
			break;
		case R.id.publish_address:
			// Both focus flags are restored, because startLocating had made the field unfocusable.
			this.activity.addressEdit.setFocusable(true);
			this.activity.addressEdit.setFocusableInTouchMode(true);
			break;
		default:
			break;
		}
	}
}
