/*
 * Shows a thanks toast when the feedback POST gets a reply, using the feedback activity as the
 * context. The reply body is not read, so any successful HTTP response counts.
 */
package com.bradatro.about;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FeedbackResponseCallback extends RequestCallBack<String> {

	final FeedbackActivity activity;
	
	FeedbackResponseCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Toast.makeText(activity, "感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

}
