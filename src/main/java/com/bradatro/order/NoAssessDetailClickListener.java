/*
 * Routes clicks on the detail screen of an order awaiting assessment. Picture views open
 * ImageShower with the path stored in their tag, and the pay button opens the assessment page. The
 * cancel button opens express tracking, and the header image closes the screen.
 */
package com.bradatro.order;

import android.content.Intent;
import android.view.View;

import com.bradatro.ImageShower;
import com.bradatro.R;

class NoAssessDetailClickListener implements View.OnClickListener {
	final OrderNoAssessDetailActivity activity;
	String imagePath;
	Intent intent;

	NoAssessDetailClickListener(OrderNoAssessDetailActivity activity) {
		this.activity = activity;
		imagePath = "";
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.order_detail_pic1:
			imagePath = (String) activity.pic1View.getTag();
			intent = new Intent(activity, ImageShower.class);
			intent.putExtra("path", imagePath);
			activity.startActivity(intent);
			break;
		case R.id.order_detail_pic2:
			imagePath = (String) activity.pic2View.getTag();
			intent = new Intent(activity, ImageShower.class);
			intent.putExtra("path", imagePath);
			activity.startActivity(intent);
			break;
		case R.id.order_detail_pic3:
			imagePath = (String) activity.pic3View.getTag();
			intent = new Intent(activity, ImageShower.class);
			intent.putExtra("path", imagePath);
			activity.startActivity(intent);
			break;

		// These button ids are shared with the other order detail screens, so here the pay button
		// leads to openAssess and the cancel button to openExpressTracking.
		case R.id.order_detail_bt_pay:
			activity.openAssess();
			break;

		case R.id.order_detail_bt_cancel:
			activity.openExpressTracking();
			break;

		case R.id.head_img:
			activity.finish();
			break;
		}

	}
}
