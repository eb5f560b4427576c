/*
 * Installs a process-wide handler for uncaught exceptions. init must be called with a context: it
 * stores the context, opens the "crashInfo" preferences and keeps the previous default handler. On
 * a crash, handleException starts a CrashTipThread to show a toast, gathers version and Build
 * fields, writes them with the stack traces to a log file and records the path. The handler then
 * waits and kills the process; only a null throwable goes to the previous handler.
 */
package com.bradatro.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";
	/**
	 * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
	 */
	private static CrashHandler INSTANCE = new CrashHandler();
	Context context;

	/**
	 * Kept across calls, so a second collection overwrites the same keys. Because it is a HashMap,
	 * the order of lines in the log is not fixed.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	@SuppressLint("SimpleDateFormat")
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	private SharedPreferences prefs ;
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Must run before any crash; until it does, context and prefs are null.
	 */
	public void init(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("crashInfo", Context.MODE_PRIVATE);
		// The previous handler is saved before this one replaces it, so it can still be reached.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean handle = handleException(ex);
		// The previous handler runs only when handleException returns false, which happens only
		// for null. When there is no previous handler, the else branch ends the process.
		if (!handle && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The three-second wait gives the tip thread's toast time to appear before the
				// process is killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}

			// killProcess ends the process, and System.exit(1) follows as a second route.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}

	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		new CrashTipThread(this).start();
		collectDeviceInfo(context);//收集信息
		saveCrashInfoToFile(ex);
		return true;
	}

	/**
	 * Stores the version name ("null" when absent) and version code, then every declared field of
	 * Build, each read statically. Any field that cannot be read, or whose value is null, throws;
	 * the catch logs it and moves on.
	 */
	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}

	@SuppressLint("SdCardPath") 
	private String saveCrashInfoToFile(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// Writes each collected entry as a "key=value" line ahead of the traces.
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// Walks the cause chain, printing each cause's trace after the top-level one.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		sb.append(writer.toString());
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The name follows the pattern crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log; the
			// millisecond part keeps two crashes in the same second apart.
			String fileName = "crash" + "-"+time + "-"
					+ timestamp + ".log";    //文件名字设定
			String path = ""; 
			// A file is written only when external storage is mounted. Otherwise path stays "" and
			// no file is created, but the preference below still stores the bare file name.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				path = Environment.getExternalStorageDirectory() + "/humminbird/crash/";  // log文件存放路径
				File dir = new File(path);    //创建文件夹
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The stream is closed in finally even if the write throws; that exception then
				// reaches the outer catch.
				FileOutputStream fos = new FileOutputStream(path + fileName);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
			// commit writes synchronously, which matters because the process is killed right
			// after.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("file", path+fileName);
			editor.commit();
			// Returns the file name, or null below if anything in the block threw.
			return fileName;
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
		}
		return null;
	}
}
