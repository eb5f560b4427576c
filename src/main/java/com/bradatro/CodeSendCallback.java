/*
 * Receives the server reply after LoginActivity asks for a verification code and shows the reply's
 * message as a short toast. The JSON is parsed into a ResponseResult of String through
 * CodeSendResultType. A syntax error is only printed, and a transport failure gives the user no
 * feedback.
 */
package com.bradatro;

import android.widget.Toast;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CodeSendCallback extends RequestCallBack<String> {

    final LoginActivity activity;

    CodeSendCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        try {
            ResponseResult<String> sendResult = new Gson().fromJson(result, new CodeSendResultType().getType());
            Toast.makeText(activity, sendResult.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
