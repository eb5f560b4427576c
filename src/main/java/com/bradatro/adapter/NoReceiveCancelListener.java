package com.bradatro.adapter;

import android.content.DialogInterface;

class NoReceiveCancelListener implements DialogInterface.OnClickListener {

	final NoReceiveOrderAdapter adapter;
	private final Integer orderId;

	NoReceiveCancelListener(NoReceiveOrderAdapter adapter, Integer orderId) {
		this.adapter = adapter;
		this.orderId = orderId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.requestRefund(orderId);
	}
}
