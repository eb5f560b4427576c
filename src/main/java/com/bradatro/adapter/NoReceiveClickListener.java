/*
 * Routes row button clicks to the adapter using the position stored in the view tag: one button
 * asks to cancel the order, the other opens tracking.
 */
package com.bradatro.adapter;

import android.view.View;

import com.bradatro.R;

class NoReceiveClickListener implements View.OnClickListener {

	final NoReceiveOrderAdapter adapter;
	NoReceiveClickListener(NoReceiveOrderAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		switch(v.getId()){
		case R.id.order_lv_item_btgopay:
			adapter.confirmCancel(position);
			break;
		case R.id.order_lv_item_btdelorder:
			adapter.trackOrder(position);
			break;
		}
	}
}
