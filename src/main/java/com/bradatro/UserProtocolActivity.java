/*
 * Shows the user agreement, whose text lives in the layout; the code only fills the header title
 * and back image and reports resume and pause to Umeng analytics.
 */
package com.bradatro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 用户协议（协议内容在布局里）
 */
public class UserProtocolActivity extends Activity {

	private ImageView headImage;
	private TextView headTitle;
	/**
	 * Built at field initialisation with this activity and attached to the header image in
	 * onCreate.
	 */
	private View.OnClickListener backClickListener = new ProtocolClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);

		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);

		headTitle.setText("用户协议");
		headImage.setImageResource(R.drawable.fanhui);
		// The header image is the only view given a click handler here.
		headImage.setOnClickListener(backClickListener);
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
