/*
 * Positive-button handler of the cancel-order dialog; it keeps the row position from when the
 * dialog was built and requests the refund for that order.
 */
package com.bradatro.adapter;

import android.content.DialogInterface;

class NoReceiveCancelListener implements DialogInterface.OnClickListener {

	final NoReceiveOrderAdapter adapter;
	private final Integer position;

	NoReceiveCancelListener(NoReceiveOrderAdapter adapter, Integer position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.requestRefund(position);
	}
}
