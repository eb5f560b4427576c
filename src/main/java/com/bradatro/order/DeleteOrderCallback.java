package com.bradatro.order;

import android.widget.Toast;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeleteOrderCallback extends RequestCallBack<String> {

	final OrderCompleteDetailActivity activity;

	DeleteOrderCallback(OrderCompleteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String str = responseInfo.result;
		Gson gson = new Gson();

		try {
			ResponseResult<String> result = gson.fromJson(str, new DeleteResultType()
					.getType());

			// Only status 0 closes with result 6; any other status leaves the screen open and
			// shows the server's message.
			if (result.getStatus() == 0) {
				Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
				activity.setResult(6);
				activity.finish();
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JsonSyntaxException e) {
			// This toast appears when the reply body is not valid JSON, and onFailure shows it too.
			Toast.makeText(activity, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Keeps the generic type at runtime for Gson.
	 */
	private class DeleteResultType extends
			TypeToken<ResponseResult<String>> {

	}
}
