/*
 * Receives the server's reply to a delete-order request, parses it with Gson as a string-typed
 * response result, and reports the outcome with toasts on the adapter's context. Status 0 counts
 * as success and triggers the adapter's refresh. Any other status shows the server's own message,
 * while a JSON syntax error or a network failure shows a generic try-again message.
 */
package com.bradatro.adapter;

import android.widget.Toast;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;

/**
 * 删除订单请求回调
 */
class DeleteOrderCallback extends RequestCallBack<String> {
	final OrderAdapter adapter;

	DeleteOrderCallback(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonString = responseInfo.result;
		Gson gson = new Gson();
		// The TypeToken subclass keeps the generic argument, which Gson needs in order to build
		// ResponseResult<String> instead of a raw type.
		Type type = new ResponseResultType().getType();
		ResponseResult<String> result;
		try {
			result = gson.fromJson(jsonString, type);
			switch (result.getStatus()) {
			case 0:
				Toast.makeText(this.adapter.context, "删除成功",
						Toast.LENGTH_SHORT).show();
				this.adapter.refresh();// 删除成功的话刷新列表
				break;
			default:
				Toast.makeText(this.adapter.context, result.getMessage(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (JsonSyntaxException e) {
			Toast.makeText(this.adapter.context, "删除失败，请稍后再试",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	public void onFailure(HttpException error, String msg) {
		Toast.makeText(this.adapter.context, "删除失败，请稍后再试",
				Toast.LENGTH_SHORT).show();
	}
}
