package com.bradatro;

import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// 声明获得订单信息的json类型
/**
 * Subclassing TypeToken keeps List<OrderInfo> in the type Gson sees.
 */
class ExpressInfoListType extends TypeToken<ResponseResult<List<OrderInfo>>> {
}
