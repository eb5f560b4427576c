/*
 * Key listener for the download dialog: an initial back press ends the process, even during a
 * download. Every other key returns false and is left to the dialog.
 */
package com.bradatro;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

class UpdateCancelKeyListener implements DialogInterface.OnKeyListener {

	UpdateCancelKeyListener(UpdateManager updateManager) {
		owner = updateManager;
	}


	final UpdateManager owner;
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			System.exit(0);
			return true;
		} else {
			if (AppConfig.debug) {
				Toast.makeText(owner.context, "false", Toast.LENGTH_SHORT).show();
			}
			return false;
		}
	}

}
