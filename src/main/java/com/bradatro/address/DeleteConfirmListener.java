/*
 * Carries the value chosen at long press and, when the dialog's positive button is pressed, passes
 * it to deleteAddress.
 */
package com.bradatro.address;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final AddressActivity activity;
	private final long position;

	DeleteConfirmListener(AddressActivity activity, long position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.deleteAddress(this.position);
	}
}
