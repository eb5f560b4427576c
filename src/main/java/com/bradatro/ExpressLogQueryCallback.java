/*
 * Loads tracking log entries for ExpressTrackingActivity from an HTTP reply and switches the
 * screen between the result views and the placeholder image. A reply that parses as a list of
 * OrderLog appends those entries to the activity's orderLogs list and refreshes its adapter. A
 * reply with no result shows only the image. When the body is not a log list, the list is emptied,
 * the image is shown, and the body is parsed a second time as a plain message so its text can
 * still be toasted.
 */
package com.bradatro;

import android.view.View;
import android.widget.Toast;

import com.bradatro.entity.OrderLog;
import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class ExpressLogQueryCallback extends RequestCallBack<String> {

        final ExpressTrackingActivity activity;

        /**
         * The rate argument is handed unchanged to the RequestCallBack superclass constructor.
         */
        ExpressLogQueryCallback(ExpressTrackingActivity activity, int rate) {
                super(rate);
                this.activity = activity;
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                try {
                        ResponseResult<List<OrderLog>> response = gson.fromJson(result, new ExpressLogListType().getType());
                        if (response != null && response.getResult() != null) {
                                activity.imageLayout.setVisibility(View.GONE);
                                activity.orderInfoLayout.setVisibility(View.VISIBLE);
                                activity.trackListView.setVisibility(View.VISIBLE);
                                // Entries are added to whatever orderLogs already holds; within
                                // this class the list is cleared only in the parse-failure branch
                                // below.
                                activity.orderLogs.addAll(response.getResult());
                                activity.adapter.notifyDataSetChanged();
                                Toast.makeText(activity, response.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                        } else {
                                activity.orderInfoLayout.setVisibility(View.GONE);
                                activity.trackListView.setVisibility(View.GONE);
                                activity.imageLayout.setVisibility(View.VISIBLE);
                        }
                } catch (JsonSyntaxException e) {
                        activity.orderLogs.clear();
                        activity.adapter.notifyDataSetChanged();
                        activity.imageLayout.setVisibility(View.VISIBLE);
                        activity.orderInfoLayout.setVisibility(View.GONE);
                        activity.trackListView.setVisibility(View.GONE);
                        try {
                                // This is the second parse attempt. The same Gson instance reads
                                // the body as a message with a String result, for example a reply
                                // whose result field is text rather than an array.
                                ResponseResult<String> message = gson.fromJson(result, new ExpressMessageType().getType());
                                Toast.makeText(activity.getApplicationContext(), message.getMessage(),
                                        Toast.LENGTH_SHORT).show();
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
