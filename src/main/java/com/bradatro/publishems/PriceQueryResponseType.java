package com.bradatro.publishems;

import com.bradatro.entity.Price;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

/**
 * 查询价格返回信息转换类
 */

class PriceQueryResponseType extends TypeToken<ResponseResult<Price>> {
 }
