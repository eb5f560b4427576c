/*
 * Handles the time picker's cancel button; publishTime, orderType and the shown time stay exactly
 * as they were.
 */
package com.bradatro.publishems;

import android.content.DialogInterface;

/**
 * 时间选择 Cancel 回调
 */

class TimeCancelListener implements DialogInterface.OnClickListener {
    final PublishEmsActivity activity;

    TimeCancelListener(PublishEmsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 啥也不干
    }
}
