/*
 * Carries the full generic type ResponseResult<List<OrderInfo>> to Gson, which a class literal
 * cannot express.
 */
package com.bradatro.fragment;

import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CompleteOrdersTypeToken extends TypeToken<ResponseResult<List<OrderInfo>>> {

}
