/*
 * Handles messages posted to the main screen's handler. A message with what 1 increments the saved
 * countTime counter in the "count" preferences. A message with what 2 moves the top news pager to
 * the activity's rollIndex.
 */
package com.bradatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //累加countTime计数；
                SharedPreferences sharedPreferences1 = activity.getSharedPreferences("count", Context.MODE_PRIVATE);
                // The counter defaults to 0 when nothing is stored, so the first message saves 1.
                Integer times = sharedPreferences1.getInt("countTime", 0);
                SharedPreferences.Editor edit1 = sharedPreferences1.edit();
                edit1.putInt("countTime", times + 1);
                edit1.commit();
                break;
            case 2:
                // 将ViewPager切换到当前页
                activity.topNewsPager.setCurrentItem(activity.rollIndex);
            default:
                break;
        }
    }
}
