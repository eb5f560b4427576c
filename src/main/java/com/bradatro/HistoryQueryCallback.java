/*
 * Fills HistoryActivity's order list from an HTTP reply. The body is first parsed as a list of
 * OrderInfo; its message is toasted, and its orders are added to the activity's orders before the
 * adapter is refreshed. If that parse fails, the body is parsed again as a plain message so the
 * server's text can still be shown.
 */
package com.bradatro;

import android.widget.Toast;

import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

//回调 设置页面订单
class HistoryQueryCallback extends RequestCallBack<String> {

    final HistoryActivity activity;

    HistoryQueryCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Gson gson = new Gson();
        try {
            ResponseResult<List<OrderInfo>> responseResult = gson.fromJson(result, new HistoryOrderListType().getType());
            // An empty body makes Gson return null, so the method returns here without a toast and
            // without touching the list.
            if (responseResult == null) {
                return;
            }
            Toast.makeText(activity, responseResult.getMessage(), Toast.LENGTH_SHORT).show();
            if (responseResult.getResult() != null) {
                activity.orders.addAll(responseResult.getResult());
            }
            activity.adapter.notifyDataSetChanged();
        } catch (JsonSyntaxException e) {
            try {
                ResponseResult<String> messageResult = gson.fromJson(result, new HistoryMessageType().getType());
                Toast.makeText(activity, messageResult.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
