// Stand-in for xUtils' RequestCallBack: what HttpUtils.send answers, on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public RequestCallBack() {
	}

	/** rate: how often progress would be reported, in ms; no progress is reported here. */
	public RequestCallBack(int rate) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
