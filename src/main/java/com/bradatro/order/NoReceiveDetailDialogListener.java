/*
 * Dialog listener for the not-yet-received order screen; any button it is set on calls
 * requestRefund, with the which value ignored.
 */
package com.bradatro.order;

import android.content.DialogInterface;

class NoReceiveDetailDialogListener implements DialogInterface.OnClickListener {

	final OrderNoReceiveDetailActivity activity;

	NoReceiveDetailDialogListener(OrderNoReceiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestRefund();

	}

}
