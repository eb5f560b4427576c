package com.bradatro.fragment;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

class OrderResultTypeToken extends TypeToken<ResponseResult<String>> {
	final NoReceiveCallback callback;

	OrderResultTypeToken(NoReceiveCallback cb) {
		callback = cb;
	}
}
