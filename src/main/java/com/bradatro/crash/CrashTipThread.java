/*
 * Shows the crash toast from its own thread. Looper.prepare gives the thread the looper a Toast
 * needs, and Looper.loop keeps the thread running to display it until the process is killed.
 */
package com.bradatro.crash;

import android.os.Looper;
import android.widget.Toast;

class CrashTipThread extends Thread {

	final CrashHandler crashHandler;
	
	CrashTipThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context, "友情提示:\n程序出现异常，即将退出 .", Toast.LENGTH_LONG).show();
		Looper.loop();
	}

}
