/*
 * Handles the server's reply to a delete request. A parsed status of 0 shows a success toast, any
 * other status shows the server's message, and unparseable JSON or a transport failure shows a
 * generic failure toast.
 */
package com.bradatro.adapter;

import android.widget.Toast;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NoPayDeleteCallback extends RequestCallBack<String> {

	final NoPayOrderAdapter adapter;

	NoPayDeleteCallback(NoPayOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		Gson gson = new Gson();

		try {
			ResponseResult<String> result = gson.fromJson(json, new DeleteResponseTypeToken().getType());
			if (result.getStatus() == 0) {
				// 成功
				Toast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(adapter.context, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JsonSyntaxException e) {
			Toast.makeText(adapter.context, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// The reload runs after every reply that reaches onSuccess, whatever its status or parse
		// outcome, but not after onFailure.
		adapter.reloadData();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(adapter.context, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
