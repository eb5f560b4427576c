/*
 * Later button of the prompt: it only closes the prompt, and the next checkUpdate asks again.
 */
package com.bradatro;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
