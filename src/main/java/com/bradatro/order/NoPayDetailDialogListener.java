/*
 * Dialog listener for the unpaid-order screen; any button it is set on calls cancelOrder on
 * OrderNoPayDetailActivity, whatever the which value.
 */
package com.bradatro.order;

import android.content.DialogInterface;

class NoPayDetailDialogListener implements DialogInterface.OnClickListener {

	final OrderNoPayDetailActivity activity;

	NoPayDetailDialogListener(OrderNoPayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelOrder();

	}

}
