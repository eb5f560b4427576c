/*
 * Cancel button of the download dialog: it closes the dialog and sets the manager's cancelled
 * flag, which DownloadThread checks after each written chunk.
 */
package com.bradatro;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {

	DownloadCancelListener(UpdateManager updateManager) {
		owner = updateManager;
	}


	final UpdateManager owner;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelled = true;
	}
}
