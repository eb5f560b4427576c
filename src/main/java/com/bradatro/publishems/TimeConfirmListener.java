/*
 * Applies the time picker's choice. The selected time becomes publishTime and is shown in the time
 * row, which is made visible, and orderType is set to "1", as opposed to the "0" that
 * TimeModeListener sets for publishing now.
 */
package com.bradatro.publishems;

import android.content.DialogInterface;
import android.view.View;

/**
 * 时间picker Confirm 回调
 */

class TimeConfirmListener implements DialogInterface.OnClickListener {
    final PublishEmsActivity activity;

    TimeConfirmListener(PublishEmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.publishTime = activity.timePicker.getSelectedTime();
        activity.timeLayout.setVisibility(View.VISIBLE);
        activity.orderType = "1";
        activity.publishTimeText.setText(activity.publishTime);
    }
}
