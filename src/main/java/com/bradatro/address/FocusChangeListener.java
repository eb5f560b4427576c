/*
 * Sets searchSuppressed to false for the address field and true for the info layout. hasFocus is
 * ignored, so gaining and losing focus set the same value.
 */
package com.bradatro.address;

import android.view.View;

import com.bradatro.R;

class FocusChangeListener implements View.OnFocusChangeListener {
	private final AddressAddActivity activity;

	FocusChangeListener(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.publish_address:
			this.activity.searchSuppressed = false;
			break;
		case R.id.publish_info:
			this.activity.searchSuppressed = true;
			break;
		default:
			break;
		}
	}
}
