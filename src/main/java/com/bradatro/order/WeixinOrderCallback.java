/*
 * Handles the reply to a WeChat order request from OrderPayActivity, reading the body with
 * org.json. Status 0 stores the result string as payOrderInfo, passes it to signAlipayContent and
 * closes the screen with result 6. A body lacking a numeric status or a result string throws
 * JSONException, which is only logged.
 */
package com.bradatro.order;

import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinOrderCallback extends RequestCallBack<String> {

	final OrderPayActivity activity;

	WeixinOrderCallback(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);

			if (json.getInt("status") == 0) {
				activity.payOrderInfo = json.getString("result");
				activity.signAlipayContent(activity.payOrderInfo);
				activity.setResult(6);
				activity.finish();
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
