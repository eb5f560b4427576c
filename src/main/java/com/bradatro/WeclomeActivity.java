/*
 * Launch screen: it registers the crash handler, configures analytics, stores the launch time and
 * runs WelcomeRedirectTask after two seconds. On a first launch it also stores firstTime and
 * chooses ADActivity as nextIntent; otherwise it chooses MainActivity. Both times go into the
 * "count" preferences that MainActivity.reportStats uploads.
 */
package com.bradatro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.bradatro.crash.CrashHandler;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 此时，整个应用程序已经被完全激活
 * 这里就用来进行判断和设置一些初始化的东西
 */
public class WeclomeActivity extends Activity {
	/**
	 * Main-thread handler used only for the 2000 ms delayed redirect.
	 */
	private Handler delayHandler = new Handler();
	
	Intent nextIntent = null;
	private SharedPreferences countPrefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered first, so it is in place before the rest of setup runs.
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		
		setContentView(R.layout.activtiy_weclome);
		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(true);
		SharedPreferences preferences = getSharedPreferences("isFirst",MODE_PRIVATE);
		countPrefs = getSharedPreferences("count", MODE_PRIVATE);
		SharedPreferences.Editor editor = countPrefs.edit();
		// Overwritten on every launch; MainActivity.reportStats uploads it as the last start time.
		editor.putString("startTime", currentTimeString());
		editor.commit();
		
		
		// isfirst defaults to true when it was never stored; this class reads it but does not
		// change it.
		if (preferences.getBoolean("isfirst", true)){
			//启动ADA
			nextIntent = new Intent(this, ADActivity.class);
			editor.putString("firstTime", currentTimeString());
			// This second commit persists firstTime; startTime was already committed above.
			editor.commit();
		}
		else{
			nextIntent = new Intent(this, MainActivity.class);
		}
		delayHandler.postDelayed(navigateRunnable, 2000);
	}
	
	/**
	 * Initialized at construction, so it is ready when onCreate posts it.
	 */
	private Runnable navigateRunnable = new WelcomeRedirectTask(this);
	
	private String currentTimeString(){
		// Minute precision, with no seconds, in the device's default locale and time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

}
