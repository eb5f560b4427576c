/*
 * Handles the HTTP reply to a status check made from MainActivity. Gson parses the body into a
 * ResponseResult of String using CheckStatusType, and a status of 0 makes the activity clear its
 * stored preferences through clearStatPrefs. Malformed JSON is only logged, and network failures
 * are ignored.
 */
package com.bradatro;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CheckStatusCallback extends RequestCallBack<String> {

    final MainActivity activity;

    CheckStatusCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        try {
            ResponseResult<String> response = new Gson().fromJson(result, new CheckStatusType().getType());
            if (response.getStatus() == 0) {
                activity.clearStatPrefs();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
