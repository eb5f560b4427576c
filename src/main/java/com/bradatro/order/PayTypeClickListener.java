/*
 * Starts an order request for the payment type tapped on OrderPayActivity. WeChat is requested
 * only after checking that it is installed, Alipay is requested directly, and the header image
 * closes the screen.
 */
package com.bradatro.order;

import android.view.View;
import android.widget.Toast;

import com.bradatro.R;

class PayTypeClickListener implements View.OnClickListener {

	final OrderPayActivity activity;

	PayTypeClickListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.pay_type_weixin:
			if (!activity.isWeixinInstalled()) {
				Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
			} else
				activity.requestWeixinOrder(0);
			break;
		case R.id.pay_type_alipay:
			activity.requestAlipayOrder(OrderPayActivity.PAY_TYPE_ALIPAY);
			break;

		case R.id.head_img:
			activity.finish();
			break;
		}
	}

}
