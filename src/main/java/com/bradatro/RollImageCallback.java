/*
 * Handles the roll-image reply: parses the JSON envelope with Gson, appends the images to
 * MainActivity's list and then asks it to rebuild its views.
 */
package com.bradatro;

import android.widget.Toast;

import com.bradatro.entity.ResponseResult;
import com.bradatro.entity.RollImage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class RollImageCallback extends RequestCallBack<String> {

    /**
     * The screen whose rollImages list and views this callback updates.
     */
    final MainActivity activity;

    RollImageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Gson gson = new Gson();
        try {
            // The token supplies the full generic type, so Gson builds RollImage objects inside
            // the result list rather than plain maps.
            ResponseResult<List<RollImage>> listResponseResult = gson.fromJson(result, new RollListTypeToken().getType());
            if (listResponseResult != null) {
                List<RollImage> images = listResponseResult.getResult();
                // addAll appends to what the list already holds, so a second reply adds to the
                // earlier images instead of replacing them.
                activity.rollImages.addAll(images);
                // The views are rebuilt after the new images are appended.
                activity.refreshRollViews();
            }
        } catch (JsonSyntaxException e) {
            // Any body that doesn't parse is reported as no messages.
            Toast.makeText(activity, "暂无消息", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
