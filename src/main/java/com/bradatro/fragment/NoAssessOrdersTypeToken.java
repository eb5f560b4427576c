/*
 * Carries ResponseResult<List<OrderInfo>> to Gson, since generic types cannot be given as class
 * literals.
 */
package com.bradatro.fragment;

import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoAssessOrdersTypeToken extends
		TypeToken<ResponseResult<List<OrderInfo>>> {

}
