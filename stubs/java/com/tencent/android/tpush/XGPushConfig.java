// Stand-in for the Tencent push SDK's XGPushConfig: a push service, not rebuilt; there is no debug output to switch.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static void enableDebug(Context context, boolean debug) {
	}
}
