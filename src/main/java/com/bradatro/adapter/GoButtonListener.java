/*
 * Handles the go button on the last guide page: it opens the main activity, stores a false flag so
 * the guide counts as seen, and finishes the current activity.
 */
package com.bradatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.bradatro.MainActivity;
import com.bradatro.R;

/**
 * 引导页最后一页进入按钮的点击监听器
 */
class GoButtonListener implements OnClickListener {
	final ADAdapter adapter;

	GoButtonListener(ADAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		// Only the go button id reacts; any other view id falls through to default and does
		// nothing.
		switch (v.getId()) {
		// The adapter's context must be an Activity, because it is cast to one to finish it.
		case R.id.item_go:
			// 创建Intent
			Intent intent = new Intent(this.adapter.context,
					MainActivity.class);
			// 跳转
			this.adapter.context.startActivity(intent);
			// 把标记保存为退出引导页
			SharedPreferences.Editor editor = this.adapter.context
					.getSharedPreferences("isFirst", Context.MODE_PRIVATE)
					.edit();
			// Writes key isfirst into the preferences file isFirst; any code reading this flag
			// must use the same file and key names.
			editor.putBoolean("isfirst", false);
			// 提交
			editor.commit();
			// 关闭当前Activity
			((Activity) this.adapter.context).finish();
			break;

		default:
			break;
		}
	}
}
