// Stand-in for the Alipay SDK's PayTask: billing, not rebuilt; no payment can be made here, so pay answers unpaid unless a test sets the answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static volatile String testResult;

	public PayTask(Activity activity) {
	}

	/** For a test's own call only: the answer pay gives from now on; null restores the unpaid answer. */
	public static void setTestResult(String result) {
		testResult = result;
	}

	/** Answers the payment result string (unpaid: resultStatus 6001, cancelled by the user). */
	public String pay(String orderInfo) {
		String result = testResult;
		return result != null ? result : UNPAID;
	}

	public String getVersion() {
		return "1.0";
	}
}
