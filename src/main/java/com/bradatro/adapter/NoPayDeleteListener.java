/*
 * Positive-button handler of the delete confirmation dialog; it keeps the row position given when
 * the dialog was built and deletes that order.
 */
package com.bradatro.adapter;

import android.content.DialogInterface;

class NoPayDeleteListener implements DialogInterface.OnClickListener{

	final NoPayOrderAdapter adapter;
	private final int position;
	NoPayDeleteListener(NoPayOrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.deleteOrder(position);
	}
}
