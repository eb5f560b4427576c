package com.bradatro.publishems;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

/**
 * 请求响应结果类型
 */

class SendInfoResponseType extends TypeToken<ResponseResult<String>> {
    final SendSubmitCallback callback;

    /**
     * Subclassing TypeToken keeps ResponseResult<String> available to Gson despite erasure.
     */
    SendInfoResponseType(SendSubmitCallback callback) {
        this.callback = callback;
    }
}
