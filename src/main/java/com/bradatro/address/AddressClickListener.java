/*
 * Handles header clicks on the address list: the back image finishes, and the right button opens
 * an empty editor with request code 1, while AddressActivity reloads only on result code 2.
 */
package com.bradatro.address;

import android.content.Intent;
import android.view.View;

import com.bradatro.R;

class AddressClickListener implements View.OnClickListener {
	private final AddressActivity activity;

	AddressClickListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img:
			this.activity.finish();
			break;
		case R.id.head_right_img:
			Intent intent = new Intent(this.activity,AddressAddActivity.class);
			this.activity.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
}
