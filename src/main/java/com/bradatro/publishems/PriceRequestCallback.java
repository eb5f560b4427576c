/*
 * Receives the price reply to PublishEmsActivity's publish request. On success the parsed Price is
 * attached to the waiting intent under "price", and that intent is started for a result with
 * request code 10. On malformed JSON or a network failure, a toast asks the user to check the
 * connection. The success, malformed-JSON and failure paths each dismiss the progress dialog.
 */
package com.bradatro.publishems;

import android.content.Intent;
import android.widget.Toast;

import com.bradatro.entity.Price;
import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 请求计算价格返回
 */

class PriceRequestCallback extends RequestCallBack<String> {
    final PublishEmsActivity activity;
    /**
     * This is the intent started once the price arrives; the callback only adds the "price" extra
     * to it.
     */
    private final Intent intent;

    PriceRequestCallback(PublishEmsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // canSubmit is set back to true before parsing, so the publish button works again even if
        // parsing fails.
        activity.canSubmit = true;
        String json = responseInfo.result;
        try {
            Gson gson = new Gson();
            ResponseResult<Price> responseResult = gson.fromJson(json, new
                    PublishPriceResponseType().getType());
            Price priceInfo = responseResult.getResult();
            // putExtra accepts the Price object only if it is Serializable or Parcelable.
            intent.putExtra("price", priceInfo);
            activity.progressDialog.dismiss();
            activity.startActivityForResult(intent, 10);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "网络似乎有点不通畅，请检查网络连接再重新提交", Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.context, "网络似乎有点不通畅，请检查网络连接再重新提交", Toast.LENGTH_SHORT).show();
        activity.canSubmit = true;
    }
}
