/*
 * Writes info logs only while AppConfig.debug is true; otherwise messages are dropped.
 */
package com.bradatro.c;

import android.util.Log;

import com.bradatro.AppConfig;

/**
 * 日志工具：只在调试模式下输出
 */
public class LogUtils {

	public static void info(String tag, String message) {
		if (AppConfig.debug) {
			Log.i(tag, message);
		}
	}
}
