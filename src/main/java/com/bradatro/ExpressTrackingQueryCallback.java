/*
 * Fills ExpressTrackingActivity's sender and receiver panel from an order-info HTTP reply. The
 * body is parsed as a ResponseResult holding a list of OrderInfo, and only the first element is
 * kept in the activity's orderInfo field. Its names, phones and addresses are written into six
 * text views with fixed labels. A missing result, an empty list or an unparseable body hides the
 * detail and list views and shows the placeholder image instead.
 */
package com.bradatro;

import android.view.View;

import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

//回调请求函数
class ExpressTrackingQueryCallback extends RequestCallBack<String> {

    final ExpressTrackingActivity activity;

    ExpressTrackingQueryCallback(ExpressTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Gson gson = new Gson();
        try {
            ResponseResult<List<OrderInfo>> response = gson.fromJson(result, new ExpressInfoListType().getType());
            // A null response, a null list and an empty list all map to null, so get(0) is reached
            // only when at least one element exists. For example, a list of three orders yields
            // the first one.
            activity.orderInfo = response == null || response.getResult() == null || response.getResult().isEmpty() ? null : response.getResult().get(0);
            if (activity.orderInfo != null) {
                activity.imageLayout.setVisibility(View.GONE);
                activity.orderInfoLayout.setVisibility(View.VISIBLE);
                activity.trackListView.setVisibility(View.VISIBLE);
                activity.sendNameView.setText("发件人:" + activity.orderInfo.getInitial_name());
                activity.sendPhoneView.setText("电话:" + activity.orderInfo.getInitial_mobileno());
                activity.sendAddressView.setText("地址:" + activity.orderInfo.getInitial_addr());
                activity.receiverNameView.setText("收件人:" + activity.orderInfo.getTarget_name());
                activity.receiverPhoneView.setText("电话:" + activity.orderInfo.getTarget_mobileno());
                activity.receiverAddressView.setText("地址:" + activity.orderInfo.getTarget_addr());
            } else {
                activity.orderInfoLayout.setVisibility(View.GONE);
                activity.trackListView.setVisibility(View.GONE);
                activity.imageLayout.setVisibility(View.VISIBLE);
            }
        } catch (JsonSyntaxException e) {
            // Unlike the empty case, a parse failure leaves orderInfo holding its previous value,
            // because the assignment above never ran.
            activity.orderInfoLayout.setVisibility(View.GONE);
            activity.trackListView.setVisibility(View.GONE);
            activity.imageLayout.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
