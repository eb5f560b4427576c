/*
 * Receives the reply to a send-info request for PublishSendInfoActivity. onSuccess parses the body
 * into a ResponseResult<String> through SendInfoResponseType, and onFailure takes no action.
 */
package com.bradatro.publishems;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 请求结果回调
 */

class SendSubmitCallback extends RequestCallBack<String> {
    final PublishSendInfoActivity activity;

    SendSubmitCallback(PublishSendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        Gson gson = new Gson();
        // A malformed body makes fromJson throw JsonSyntaxException, which is not caught in this
        // method.
        ResponseResult<String> responseResult = gson.fromJson(json, new SendInfoResponseType().getType());
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
