/*
 * Shows the fee-reference screen by setting the header title and back icon and attaching
 * ReferenceBackClickListener to the icon, which finishes the activity. The WebView is looked up,
 * and onResume and onPause report the session to the analytics library.
 */
package com.bradatro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class ReferenceCodeActivity extends Activity {
	
	private ImageView headImage;
	private TextView headTitle;
	private WebView feeWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referencecode);
		
		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		feeWebView = (WebView) findViewById(R.id.zifei_wb);
		
		headTitle.setText("资费参考");
		headImage.setImageResource(R.drawable.fanhui);
		
		headImage.setOnClickListener(backClickListener);
	}
	
	/**
	 * Created at construction, so it exists when onCreate attaches it to the back icon.
	 */
	private View.OnClickListener backClickListener = new ReferenceBackClickListener(this);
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
