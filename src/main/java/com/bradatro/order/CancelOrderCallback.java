/*
 * Handles the reply to cancelling an unpaid order from OrderNoPayDetailActivity. The body is
 * parsed into a ResponseResult<String>, and status 0 closes the screen with result 7. A failed
 * request and a body that is not valid JSON both end in the same failure toast.
 */
package com.bradatro.order;

import android.widget.Toast;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CancelOrderCallback extends RequestCallBack<String> {

	final OrderNoPayDetailActivity activity;

	CancelOrderCallback(OrderNoPayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String str = responseInfo.result;
		Gson gson = new Gson();

		try {
			ResponseResult<String> result = gson.fromJson(str, new CancelResultType()
					.getType());

			// Only status 0 finishes; any other status leaves the screen open and shows the
			// server's message.
			if (result.getStatus() == 0) {
				Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
				activity.setResult(7);
				activity.finish();
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JsonSyntaxException e) {
			Toast.makeText(activity, "取消失败，请稍后再试", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * Reached when the request itself fails, so no reply body is parsed; the toast matches the one
	 * on the parse-failure path.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, "取消失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	private class CancelResultType extends TypeToken<ResponseResult<String>> {

	}

}
