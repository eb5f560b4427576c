/*
 * Shows the contact-us screen. onCreate inflates its layout, sets the header title and back image,
 * and attaches a ContactUsClickListener that finishes the activity when the back image is tapped.
 * The analytics agent is told about each resume and pause.
 */
package com.bradatro.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 联系我们
 *
 */
public class ContactUsActivity extends Activity {
	
	private ImageView headImage;
	private TextView headTitle;
	private WebView webView;
	/**
	 * Built along with the activity; it only keeps the reference until a click arrives.
	 */
	private View.OnClickListener clickListener = new ContactUsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linkus);
		
		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		webView = (WebView) findViewById(R.id.linkus_wb);
		
		headImage.setOnClickListener(clickListener);
		headTitle.setText("联系我们");
		headImage.setImageResource(R.drawable.fanhui);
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
