// Stand-in for the Tencent push SDK's XGPushManager: a push service, not rebuilt; registration answers with a device token made for this process.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

	private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

	/** Answers callback.onSuccess(device token, 0) on the main thread. */
	public static void registerPush(Context context, final XGIOperateCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(TOKEN, 0));
	}
}
