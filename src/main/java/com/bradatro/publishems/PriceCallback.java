/*
 * Handles the price query reply for CalPriceActivity. The JSON is parsed into a
 * ResponseResult<Price>. Distance, price and finalPrice are copied onto the activity, and the
 * amount, the distance with the weight, and the price description are shown. Malformed JSON leaves
 * those fields unchanged and shows a calculation-failure message in the amount view instead.
 */
package com.bradatro.publishems;

import com.bradatro.entity.Price;
import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 价格请求回调
 */

class PriceCallback extends RequestCallBack<String> {
    final CalPriceActivity activity;

    PriceCallback(CalPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        try {
            Gson gson = new Gson();
            ResponseResult<Price> responseResult = gson.fromJson(json, new
                    PriceQueryResponseType().getType());
            activity.distance = responseResult.getResult().getDistance();
            activity.price = responseResult.getResult().getFactprice();
            // finalPrice starts equal to the quoted price with no tip; PriceTextWatcher adds any
            // tip the user types, counted from price.
            activity.finalPrice = activity.price;
            String price_desc = responseResult.getResult().getPrice_desc();
            activity.payPriceView.setText("支付金额:￥ " + activity.price);
            activity.distanceView.setText("收发距离:" + activity.distance + "公里;重量:" + activity.weight + "KG");
            activity.payPriceDescView.setText(price_desc);
        } catch (JsonSyntaxException e) {
            activity.payPriceView.setText("价格计算失败，请检查网络重新提交");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
