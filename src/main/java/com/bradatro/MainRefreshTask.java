/*
 * Timer task; each run sends a new message with what set to 1 to the activity's rollHandler.
 */
package com.bradatro;

import android.os.Message;

import java.util.TimerTask;

class MainRefreshTask extends TimerTask {

    final MainActivity activity;

    MainRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.rollHandler.sendMessage(message);
    }
}
