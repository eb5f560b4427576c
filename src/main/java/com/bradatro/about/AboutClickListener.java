/*
 * Dispatches clicks from the about screen by view id. Back finishes the screen, four entries open
 * their own activity, the phone entry opens the call dialog, the update entry starts an update
 * check, and exit logs the user out. Unknown ids do nothing.
 */
package com.bradatro.about;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.bradatro.R;
import com.bradatro.UpdateManager;
import com.bradatro.c.AddressStorage;

class AboutClickListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img: //返回
			activity.finish();
			break;
		case R.id.about_callus:	//联系我们
			Intent intentCallUs = new Intent(activity, ContactUsActivity.class);
			activity.startActivity(intentCallUs);
			break;
		case R.id.about_always_question://常见问题
			Intent intentFaq = new Intent(activity, FAQActivity.class);
			activity.startActivity(intentFaq);
			break;
		case R.id.about_fapiao://发票须知
			Intent intentInvoice = new Intent(activity, InvoiceNoticeActivity.class);			
			activity.startActivity(intentInvoice);
			break;
		case R.id.about_kefuPhone:	//客服电话
			activity.callCustomerService();
			break;
		case R.id.about_yijian://意见反馈
			Intent intentFeedback = new Intent(activity,FeedbackActivity.class);			
			activity.startActivity(intentFeedback);
			break;
		case R.id.about_bt_exit://退出按钮
			// 点击退出清楚数据（state = 3)
			SharedPreferences.Editor editor= activity.userPrefs.edit();
			editor.putBoolean("isLogin", false);
			editor.commit();
			activity.setResult(3);
			AddressStorage.clearAll(activity.getApplicationContext());
			Toast.makeText(activity, "退出成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case R.id.about_update:	//版本更新
			// A new UpdateManager is built on each click, with the activity as its context.
			UpdateManager updateManager = new UpdateManager(activity);
			updateManager.checkUpdate();
			break;
		default:
			break;
		}
	}

}
