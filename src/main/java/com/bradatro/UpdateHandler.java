/*
 * Runs UpdateManager's download events on the handler's looper: progress updates the bar,
 * completion calls installApk, and failure shows a network-error toast. DownloadThread posts these
 * messages so UI work stays off the download thread.
 */
package com.bradatro;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler {

	UpdateHandler(UpdateManager updateManager) {
		owner = updateManager;
	}


	final UpdateManager owner;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UpdateManager.PROGRESS_MSG:
			// Reads progress written by DownloadThread; it relies on showDownloadDialog having set
			// progressBar.
			owner.progressBar.setProgress(owner.progress);
			break;
		case UpdateManager.INSTALL_MSG:
			// 安装文件
			owner.installApk();
			break;
		case UpdateManager.FAILED_MSG:
			Toast.makeText(owner.context, "网络故障，请稍后再试。", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
