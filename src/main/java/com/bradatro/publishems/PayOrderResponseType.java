package com.bradatro.publishems;

import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

/**
 * 提交并获取订单号类型
 */

class PayOrderResponseType extends TypeToken<ResponseResult<String>> {
}
