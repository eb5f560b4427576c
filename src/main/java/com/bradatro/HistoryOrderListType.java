/*
 * Gson type token for the history reply, a ResponseResult wrapping a list of OrderInfo.
 */
package com.bradatro;

import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HistoryOrderListType extends TypeToken<ResponseResult<List<OrderInfo>>> {
}
