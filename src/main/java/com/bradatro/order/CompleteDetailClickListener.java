/*
 * Routes clicks on the completed-order detail screen by view id. Each of the three pictures opens
 * ImageShower with that picture's path, and the cancel button asks OrderCompleteDetailActivity to
 * confirm deletion. The header image closes the screen.
 */
package com.bradatro.order;

import android.content.Intent;
import android.view.View;

import com.bradatro.ImageShower;
import com.bradatro.R;

class CompleteDetailClickListener implements View.OnClickListener {
	final OrderCompleteDetailActivity activity;
	String imagePath;
	Intent intent;

	CompleteDetailClickListener(OrderCompleteDetailActivity activity) {
		this.activity = activity;
		imagePath = "";
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.order_detail_pic1:
			// The path comes from the view's tag, so the activity must have set a String tag on
			// each picture view; a tag of another type fails the cast.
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

		case R.id.order_detail_bt_cancel:
			activity.confirmDelete();
			break;

		case R.id.head_img:
			activity.finish();
			break;
		}

	}
}
