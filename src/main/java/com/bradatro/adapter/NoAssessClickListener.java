/*
 * Routes clicks on a row's two buttons to the adapter, using the row position stored in the view's
 * tag; clicks from any other view id are ignored.
 */
package com.bradatro.adapter;

import android.view.View;

import com.bradatro.R;

class NoAssessClickListener implements View.OnClickListener {

	final NoAssessOrderAdapter adapter;

	NoAssessClickListener(NoAssessOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.order_lv_item_btgopay:
			adapter.assessOrder(position);
			break;
		case R.id.order_lv_item_btdelorder:
			adapter.trackOrder(position);
			break;
		}
	}
}
