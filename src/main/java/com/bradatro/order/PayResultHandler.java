/*
 * Turns messages posted to OrderPayActivity's resultHandler into toasts. A message with what 1
 * carries the Alipay result string that PayRunnable sends. Only resultStatus 9000 closes the
 * screen with result 6; 8000 keeps it open with a pending toast, and any other status reports
 * failure.
 */
package com.bradatro.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.bradatro.alipay.AlipayResultParser;

class PayResultHandler extends Handler {
	final OrderPayActivity activity;

	PayResultHandler(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AlipayResultParser resultParser = new AlipayResultParser(
					(String) msg.obj);
			resultParser.getResult();
			// TextUtils.equals accepts null, so a missing resultStatus matches neither code and
			// falls to the failure toast.
			String resultStatus = resultParser.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				activity.setResult(6);
				activity.finish();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			Toast.makeText(
					activity,
					"检查结果为：" + msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
