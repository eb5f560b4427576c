/*
 * Handles the reply to an order assessment sent from OrderAssessActivity, parsing the JSON body
 * with Gson into a ResponseResult<String>. A body that is not valid JSON ends in the catch, which
 * shows a fixed failure toast in place of the server's message.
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

class AssessCallback extends RequestCallBack<String> {

	final OrderAssessActivity activity;

	AssessCallback(OrderAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String str = responseInfo.result;

		try {

			ResponseResult<String> result = new Gson().fromJson(str,
					new AssessResultType().getType());

			// Any reply that parses shows the server's message; only status 0 closes the screen
			// with result 6.
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT)
					.show();
			if (result.getStatus() == 0) {
				activity.setResult(6);
				activity.finish();
			}
		} catch (JsonSyntaxException e) {
			Toast.makeText(activity, "评价失败，请稍后再试", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	/**
	 * Subclassing TypeToken keeps the String type argument available at runtime, which Gson needs
	 * to build a ResponseResult<String> rather than a raw one.
	 */
	private class AssessResultType extends TypeToken<ResponseResult<String>> {

	}

}
