/*
 * Receives the push registration result and only logs it: the device token on success, the error
 * code and message on failure.
 */
package com.bradatro;

import com.bradatro.c.LogUtils;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 信鸽推送注册结果，只记日志
 */
class PushRegisterCallback implements XGIOperateCallback {

	@Override
	public void onSuccess(Object data, int flag) {
		LogUtils.info("TPush", "注册成功，设备token为：" + data);
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		LogUtils.info("TPush", "注册失败，错误码：" + errCode + "，错误信息：" + msg);
	}
}
