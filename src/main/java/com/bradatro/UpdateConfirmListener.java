/*
 * Update button of the prompt: it dismisses the prompt and opens the download dialog, passing on
 * the force flag that decides whether a cancel button appears.
 */
package com.bradatro;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

	UpdateConfirmListener(UpdateManager updateManager, String forceUpdate) {
		owner = updateManager;
		forceFlag = forceUpdate;
	}


	final UpdateManager owner;
	private final String forceFlag;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 显示下载对话框
		owner.showDownloadDialog(forceFlag);
	}
}
