/*
 * Handles the order submission reply for CalPriceActivity. The submit flag and progress dialog are
 * reset first; then the JSON is parsed into a ResponseResult<String> and its message is shown.
 * Status 0 carries the new order id, which is paired with the activity's finalPrice in an
 * OrderInfo and sent to OrderPayActivity, and this screen then closes with result code 5. Any
 * other status keeps the screen open so the user can submit again.
 */
package com.bradatro.publishems;

import android.content.Intent;
import android.widget.Toast;

import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.ResponseResult;
import com.bradatro.order.OrderPayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 提交订单
 */

class SubmitCallback extends RequestCallBack<String> {
    final CalPriceActivity activity;

    SubmitCallback(CalPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        // canSubmit is reset before parsing, so the pay button works again whatever the reply
        // contains.
        activity.canSubmit = true;
        activity.progressDialog.dismiss();
        try {
            Gson gson = new Gson();
            ResponseResult<String> responseResult = gson.fromJson(json, new
                    PayOrderResponseType().getType());
            Toast.makeText(activity, responseResult.getMessage(), Toast.LENGTH_SHORT).show();
            if (responseResult.getStatus() == 0) {
                String orderId = responseResult.getResult();
                Intent intent = new Intent(activity, OrderPayActivity.class);
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrderid(orderId);
                // finalPrice still includes any tip added through PriceTextWatcher.
                orderInfo.setOrder_price(activity.finalPrice);
                intent.putExtra("order", orderInfo);
                intent.putExtra("ordernum", 1);
                activity.startActivity(intent);
                // 提交成功返回
                activity.setResult(5);
                activity.finish();
            }
        } catch (JsonSyntaxException e) {
            activity.progressDialog.dismiss();
            activity.canSubmit = true;
            Toast.makeText(activity, "发生错误，请稍后再试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The flag is reset on network failure too, so the user is never left unable to retry
        // after an error.
        activity.canSubmit = true;
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "网络故障，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
