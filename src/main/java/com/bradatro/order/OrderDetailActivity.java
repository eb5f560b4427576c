/*
 * Shows an order detail screen that only sets the header title and sends back-image clicks to a
 * DetailBackClickListener built around this activity, while reporting each resume and pause to
 * Umeng analytics.
 */
package com.bradatro.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.R;
import com.umeng.analytics.MobclickAgent;

public class OrderDetailActivity extends Activity {
	private ImageView headImage;
	private TextView titleText;
	/**
	 * Created at field initialisation, before onCreate attaches it to the header image.
	 */
	private View.OnClickListener clickListener=new DetailBackClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		headImage=(ImageView)findViewById(R.id.head_img);
		titleText=(TextView)findViewById(R.id.head_tv);
		titleText.setText("订单详情");
		headImage.setImageResource(R.drawable.fanhui);
		headImage.setOnClickListener(clickListener);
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
