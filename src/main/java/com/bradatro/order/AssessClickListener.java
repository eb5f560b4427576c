/*
 * Routes clicks on the assessment screen by view id: the header image closes OrderAssessActivity,
 * the publish button calls its submitAssessment, and any other view is ignored.
 */
package com.bradatro.order;

import android.view.View;

import com.bradatro.R;

class AssessClickListener implements View.OnClickListener {
	final OrderAssessActivity assessActivity;

	AssessClickListener(OrderAssessActivity activity) {
		this.assessActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.head_img:
				assessActivity.finish();
				break;
			case R.id.assess_bt_publish:
				assessActivity.submitAssessment();
				break;
			default:
				break;
		}
	}
}
