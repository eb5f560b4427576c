package com.bradatro.publishems;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

/**
 * 请求响应结果类型
 */

class SendInfoResponseType extends TypeToken<ResponseResult<String>> {
}
