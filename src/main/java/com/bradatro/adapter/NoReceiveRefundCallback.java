/*
 * Interprets the server's reply to a refund request. Status 0 refreshes the list and then shows a
 * success toast, any other status shows the server's message, and unparseable JSON shows a generic
 * failure toast.
 */
package com.bradatro.adapter;

import android.widget.Toast;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NoReceiveRefundCallback extends RequestCallBack<String> {

	final NoReceiveOrderAdapter adapter;
	NoReceiveRefundCallback(NoReceiveOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		Gson gson = new Gson();
		try {
			ResponseResult<String> result = gson.fromJson(json, new RefundResponseTypeToken().getType());
			int status = result.getStatus();
			// The refresh runs before the toast and only on status 0, so a rejected request leaves
			// the list unchanged.
			if (status == 0) {
				// 成功
				adapter.refresh();
				Toast.makeText(adapter.context, "申请成功!(预计三个工作日之内达到)", Toast.LENGTH_SHORT).show();
			}
			if (status != 0) {
				Toast.makeText(adapter.context, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JsonSyntaxException e) {
			Toast.makeText(adapter.context, "申请失败，请稍后再试", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
