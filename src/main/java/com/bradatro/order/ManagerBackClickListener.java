/*
 * Closes OrderManagerActivity when the view with id head_img is clicked; the switch ignores every
 * other view id.
 */
package com.bradatro.order;

import android.view.View;

import com.bradatro.R;

class ManagerBackClickListener implements View.OnClickListener {

	final OrderManagerActivity activity;

	ManagerBackClickListener(OrderManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.head_img:
			activity.finish();
			break;
		}
	}

}
