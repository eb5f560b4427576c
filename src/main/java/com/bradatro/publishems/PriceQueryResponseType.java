package com.bradatro.publishems;

import com.bradatro.entity.Price;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

/**
 * 查询价格返回信息转换类
 */

class PriceQueryResponseType extends TypeToken<ResponseResult<Price>> {
    final PriceCallback callback;

    /**
     * Subclassing TypeToken keeps ResponseResult<Price> available to Gson at runtime.
     */
    PriceQueryResponseType(PriceCallback callback) {
         this.callback = callback;
     }
 }
