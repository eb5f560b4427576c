/*
 * Builds the about screen. onCreate inflates the layout, fills the version label from the package
 * info, shows the exit button only for a logged-in user, and routes every clickable view to one
 * shared AboutClickListener that dispatches by view id. That listener calls back into
 * callCustomerService and reads userPrefs, so both stay package-visible. callCustomerService hands
 * the dial step to CallDialogListener, which stamps its call record with getCurrentTime. onResume
 * and onPause report to the analytics agent in matching pairs.
 */
package com.bradatro.about;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutActivity extends Activity {

	private ImageView headImage;
	private TextView headTitle, versionText;

	private LinearLayout faqLayout, invoiceLayout, kefuPhoneLayout,
			feedbackLayout, callUsLayout, updateLayout;
	private Button exitButton;
	private boolean isLogin;
	SharedPreferences userPrefs;
	/**
	 * One listener instance serves all eight clickable views and tells them apart by getId().
	 */
	private View.OnClickListener clickListener = new AboutClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_about);

		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		versionText = (TextView) findViewById(R.id.about_vername);

		faqLayout = (LinearLayout) findViewById(R.id.about_always_question);
		invoiceLayout = (LinearLayout) findViewById(R.id.about_fapiao);
		kefuPhoneLayout = (LinearLayout) findViewById(R.id.about_kefuPhone);
		feedbackLayout = (LinearLayout) findViewById(R.id.about_yijian);
		callUsLayout = (LinearLayout) findViewById(R.id.about_callus);
		exitButton = (Button) findViewById(R.id.about_bt_exit);

		String versionName = "";
		try {
			// Looks up a fixed package name rather than getPackageName(); if it is not found, the
			// catch leaves versionName as "", so the label ends in "   ()".
			versionName = this.getPackageManager().getPackageInfo("com.bradatro", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.setText("版本更新" + "   (" + versionName + ")");
		updateLayout = (LinearLayout) findViewById(R.id.about_update);
		
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		// 判断是否登录，是显示退出按钮，否则隐藏退出按钮
		isLogin = userPrefs.getBoolean("isLogin", false);
		if (isLogin) {
			exitButton.setVisibility(View.VISIBLE);
		} else {
			exitButton.setVisibility(View.GONE);
		}
		exitButton.setOnClickListener(clickListener);
		headTitle.setText("关于我们");
		headImage.setImageResource(R.drawable.fanhui);
		headImage.setOnClickListener(clickListener);
		faqLayout.setOnClickListener(clickListener);
		invoiceLayout.setOnClickListener(clickListener);
		kefuPhoneLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		callUsLayout.setOnClickListener(clickListener);
		updateLayout.setOnClickListener(clickListener);
	}

	/**
	 * Shows a confirm dialog with the service number. Only the positive button dials, through
	 * CallDialogListener; the negative button has a null listener, so it just dismisses the
	 * dialog.
	 */
	final void callCustomerService(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("拨打客服电话")
		.setMessage(
				"4001234567");
		dialog.setPositiveButton("拨打", new CallDialogListener(this)).setNegativeButton(
				"取消", null);
		dialog.show();
	}
	
	/**
	 * Gives the local time as yyyy-MM-dd HH:mm:ss; CallDialogListener uses it to timestamp each
	 * call record.
	 */
	final String getCurrentTime(){
		Date currentDate = new Date();
		DateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	//日期时间格式
		return dateformatter.format(currentDate);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below, so the analytics session for this screen runs from
		// resume to pause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
