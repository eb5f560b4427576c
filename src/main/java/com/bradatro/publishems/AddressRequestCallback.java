/*
 * Handles the reply to an address request sent with xUtils by parsing its JSON body with Gson; a
 * failed request takes no action.
 */
package com.bradatro.publishems;

import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AddressRequestCallback extends RequestCallBack<String> {

    final PublishReceiveInfoActivity activity;

    AddressRequestCallback(PublishReceiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Gson gson = new Gson();
        // The TypeToken subclass keeps the full generic type, which Gson needs to build
        // ResponseResult<String> without losing the String argument to erasure.
        ResponseResult<String> responseResult = gson.fromJson(result, new ResponseResultTypeToken().getType());
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
