/*
 * Gson type token for a ResponseResult carrying a list of OrderLog tracking entries.
 */
package com.bradatro;

import com.bradatro.entity.OrderLog;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ExpressLogListType extends TypeToken<ResponseResult<List<OrderLog>>> {
}
