/*
 * Dialog listener for the completed-order screen; any button it is set on calls deleteOrder,
 * whatever the which value.
 */
package com.bradatro.order;

import android.content.DialogInterface;

class CompleteDetailDialogListener implements DialogInterface.OnClickListener {

	final OrderCompleteDetailActivity activity;

	CompleteDetailDialogListener(OrderCompleteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteOrder();

	}

}
