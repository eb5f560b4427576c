/*
 * Routes taps on PublishEmsActivity's main screen: back, time picking, publishing, the three photo
 * slots, and opening the sender and receiver editors. Each photo view is tagged with its slot
 * number, 1 to 3, and then passed to showImageSourceDialog. Each editor receives the current
 * address under "address" and is started for a result with request code 5 or 6.
 */
package com.bradatro.publishems;

import android.content.Intent;
import android.view.View;

import com.bradatro.R;

/**
 * 界面控件点击监听
 */

class ViewClickListener implements View.OnClickListener {
    final PublishEmsActivity activity;

    ViewClickListener(PublishEmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                activity.finish();
                break;
            case R.id.publish_ll_time:
                // The time row reopens the picker, so an already chosen time can be changed.
                activity.showTimePicker();
                break;
            case R.id.publish_bt_publishorder:
                // Submission goes ahead only while canSubmit is true; PriceRequestCallback sets
                // it back to true when the price request ends.
                if (activity.canSubmit) {
                    activity.submitOrder();
                }
                break;
            case R.id.publish_photo1:
                // The tag is set again on every tap, so the view passed to the dialog always
                // carries its slot number.
                activity.photoView1.setTag(1);
                activity.showImageSourceDialog(activity.photoView1);
                break;
            case R.id.publish_photo2:
                activity.photoView2.setTag(2);
                activity.showImageSourceDialog(activity.photoView2);
                break;
            case R.id.publish_photo3:
                activity.photoView3.setTag(3);
                activity.showImageSourceDialog(activity.photoView3);
                break;
            case R.id.publish_sendInfo: // 编辑发货信息
                Intent intent1 = new Intent(activity, PublishSendInfoActivity.class);
                intent1.putExtra("address", activity.sendAddress);
                // Request codes 5 and 6 keep the sender and receiver results apart when they come
                // back to the activity.
                activity.startActivityForResult(intent1, 5);
                break;
            case R.id.publish_shouInfo: // 编辑收货信息
                Intent intent2 = new Intent(activity, PublishReceiveInfoActivity.class);
                intent2.putExtra("address", activity.receiverAddress);
                activity.startActivityForResult(intent2, 6);
                break;
        }
    }
}
