/*
 * Runs the Alipay payment for the order string in activity.payOrderInfo. It then posts the result
 * string as a message with what 1 to resultHandler, where PayResultHandler's first case reads it.
 */
package com.bradatro.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

	final OrderPayActivity activity;

	PayRunnable(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(activity.payOrderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.resultHandler.sendMessage(msg);
	}
}
