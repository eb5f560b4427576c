/*
 * Closes the contact-us screen when its header image is tapped; clicks from any other view id fall
 * through and do nothing.
 */
package com.bradatro.about;

import android.view.View;

import com.bradatro.R;

class ContactUsClickListener implements View.OnClickListener {

	final ContactUsActivity activity;
	
	ContactUsClickListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
