package com.bradatro;

import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.ResponseResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// 声明获得订单信息的json类型
class ExpressInfoListType extends TypeToken<ResponseResult<List<OrderInfo>>> {
        final ExpressTrackingQueryCallback owner;

        /**
         * Subclassing TypeToken keeps List<OrderInfo> in the type Gson sees.
         */
        ExpressInfoListType(ExpressTrackingQueryCallback owner) {
                this.owner = owner;
        }
}
