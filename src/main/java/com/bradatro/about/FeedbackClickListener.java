/*
 * Routes clicks on the feedback screen. The header image finishes it, and the submit button
 * finishes it only when submitFeedback reports the request was sent, so an empty field keeps the
 * user on the screen.
 */
package com.bradatro.about;

import android.view.View;

import com.bradatro.R;

class FeedbackClickListener implements View.OnClickListener {

	final FeedbackActivity activity;
	
	FeedbackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img:
			activity.finish();
			break;
		case R.id.feedback_bt:
			if (activity.submitFeedback()) {
				activity.finish();
			}
			break;
		default:
			break;
		}
	}

}
