/*
 * Parses the delete reply; status 0 shows a toast and reloads the list. Any other status, and any
 * network failure, leaves the list and the screen unchanged.
 */
package com.bradatro.address;

import android.widget.Toast;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeleteCallback extends RequestCallBack<String> {
	private final AddressActivity activity;

	DeleteCallback(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String response = info.result;
		Gson gson = new Gson();
		ResponseResult<String> result = gson.fromJson(response, new DeleteResultTypeToken().getType());
		if (result.getStatus() == 0) {
			Toast.makeText(this.activity, "删除成功",Toast.LENGTH_SHORT).show();
			this.activity.loadAddresses();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {}
}
