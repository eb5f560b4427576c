package com.bradatro;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener {

	UpdateDismissListener(UpdateManager updateManager) {
		owner = updateManager;
	}


	final UpdateManager owner;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
