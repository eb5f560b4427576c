/*
 * Handles the save-address reply: parses it into ResponseResult<String>; on status 0 it shows a
 * toast, sets result code 2 and finishes the screen, and on other statuses it shows the server's
 * message.
 */
package com.bradatro.address;

import android.widget.Toast;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 保存地址的回调：成功后返回 2，地址列表重新加载
 */
class SaveAddressCallback extends RequestCallBack<String> {
	private final AddressAddActivity activity;

	SaveAddressCallback(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		try {
			ResponseResult<String> result = new Gson().fromJson(info.result,
					new SaveResultType().getType());
			// Status 0 is the only path that closes the screen; any other status leaves the
			// activity open.
			if (result.getStatus() == 0) {
				Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
				activity.setResult(2);
				activity.finish();
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JsonSyntaxException e) {
			// A body that isn't valid JSON for this shape is reported as a failed save.
			Toast.makeText(activity, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Transport failures get a separate network message and also leave the screen open.
		Toast.makeText(activity, "网络故障，请检查网络连接", Toast.LENGTH_SHORT).show();
	}

	/** 保留 ResponseResult<String> 的泛型给 Gson */
	private class SaveResultType extends TypeToken<ResponseResult<String>> {
	}
}
