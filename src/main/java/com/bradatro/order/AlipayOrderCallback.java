/*
 * Handles the reply to a request for an Alipay order string. The JSON body is parsed with Gson
 * into a ResponseResult<String>. On status 0 the string is stored on OrderPayActivity and payment
 * starts through its pay method; a body Gson cannot parse is only logged.
 */
package com.bradatro.order;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AlipayOrderCallback extends RequestCallBack<String> {

	final OrderPayActivity activity;

	AlipayOrderCallback(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String str = responseInfo.result;

		try {

			ResponseResult<String> result = new Gson().fromJson(str,
					new AlipayOrderResultType().getType());

			if (result.getStatus() == 0) {
				// Stored before pay is called, because PayRunnable later hands
				// activity.payOrderInfo to PayTask.pay.
				activity.payOrderInfo = result.getResult();
				activity.pay(activity.alipayPayLayout);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

	}

	private class AlipayOrderResultType extends TypeToken<ResponseResult<String>> {

	}

}
