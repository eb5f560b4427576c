/*
 * Finishes the FAQ screen when its header image is tapped; any other view id is ignored.
 */
package com.bradatro.about;

import android.view.View;

import com.bradatro.R;

class FaqClickListener implements View.OnClickListener {

	final FAQActivity activity;
	
	FaqClickListener(FAQActivity activity) {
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
