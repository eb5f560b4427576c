/*
 * Runs when the dial button of the call dialog is pressed. It appends a record of this call to the
 * "phoneTime" string in the "count" preferences, then starts a direct call intent.
 */
package com.bradatro.about;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class CallDialogListener implements DialogInterface.OnClickListener {

	final AboutActivity activity;
	
	CallDialogListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 记录拨打客服电话的时间，然后拨号
		SharedPreferences prefs = activity.getSharedPreferences("count",
				Context.MODE_PRIVATE);
		String callTime = prefs.getString("phoneTime", "");
		SharedPreferences.Editor editor = prefs.edit();

		// Records are joined with ';' and each has the form "0:<number>:<time>". The first call
		// stores "0:<n>:T1" and the second makes it "0:<n>:T1;0:<n>:T2". A stored value of only
		// spaces counts as empty and is replaced.
		if (callTime.trim().length() == 0) {
			callTime = "0:4001234567:"
					+ activity.getCurrentTime();
		} else if (callTime.trim().length() > 0) {
			callTime += ";0:4001234567:"
					+ activity.getCurrentTime();
		}
		editor.putString("phoneTime", callTime);
		editor.commit();
		// ACTION_CALL dials without a confirm step and needs the CALL_PHONE permission. The record
		// is committed before this point, so it is kept even if the call fails to start.
		Intent intent = new Intent(
				Intent.ACTION_CALL, Uri
						.parse("tel:4001234567"));
		activity.startActivity(intent);

	}

}
