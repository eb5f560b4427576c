package com.bradatro.publishems;

import com.bradatro.entity.Price;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

/**
 * 发布成功返回价格信息
 */

class PublishPriceResponseType extends TypeToken<ResponseResult<Price>> {
}
