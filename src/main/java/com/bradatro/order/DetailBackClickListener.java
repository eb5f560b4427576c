/*
 * Closes OrderDetailActivity when the header image is clicked; clicks from any other view it is
 * attached to are ignored.
 */
package com.bradatro.order;

import android.view.View;

import com.bradatro.R;

class DetailBackClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	DetailBackClickListener(OrderDetailActivity activity) {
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
