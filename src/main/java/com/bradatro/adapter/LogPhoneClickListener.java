/*
 * Starts a phone call to the number stored in the clicked view's tag, using the adapter's context
 * to launch it.
 */
package com.bradatro.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击跟踪记录中括号里的高亮文字（电话号码，存在 tag 中）时拨打该号码
 */
class LogPhoneClickListener implements OnClickListener {
	final OrderLogAdapter adapter;

	LogPhoneClickListener(OrderLogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// ACTION_CALL places the call at once rather than opening the dialer, and needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + v.getTag()));
		adapter.context.startActivity(intent);
	}
}
