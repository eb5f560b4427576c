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
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			// 安装文件
			owner.installApk();
			break;
		case 3:
			Toast.makeText(owner.context, "网络故障，请稍后再试。", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
