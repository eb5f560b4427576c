/*
 * Reads the screen height in pixels from the activity's default display metrics on each call.
 */
package com.bradatro.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 时间选择器辅助类：取屏幕高度
 */
public class TimePickerHelper {
	private final Activity activity;

	public TimePickerHelper(Activity activity) {
		this.activity = activity;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
}
