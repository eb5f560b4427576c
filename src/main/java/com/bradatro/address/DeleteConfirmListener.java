package com.bradatro.address;

import android.content.DialogInterface;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	private final AddressActivity activity;
	private final long addressId;

	DeleteConfirmListener(AddressActivity activity, long id) {
		this.activity = activity;
		this.addressId = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.deleteAddress(this.addressId);
	}
}
