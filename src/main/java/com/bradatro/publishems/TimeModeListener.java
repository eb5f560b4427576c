/*
 * Switches PublishEmsActivity between publishing now and publishing at a chosen time. The "now"
 * button hides the time row, sets orderType to "0" and stamps the current time. The "later" button
 * opens the time picker, and TimeConfirmListener fills in the time.
 */
package com.bradatro.publishems;

import android.view.View;
import android.widget.RadioGroup;

import com.bradatro.R;

/**
 * 时间模式监听
 */

class TimeModeListener implements RadioGroup.OnCheckedChangeListener {
    final PublishEmsActivity activity;

    TimeModeListener(PublishEmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button is read from the group rather than from checkedId.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.publish_rb_now:
                activity.timeLayout.setVisibility(View.GONE);
                activity.orderType = "0";
                activity.publishTime = activity.currentTime();
                activity.publishTimeText.setText(activity.currentTime());
                break;
            case R.id.publish_rb_will:
                activity.showTimePicker();
                // The time row gets the activity's click listener, so taps on it go through the
                // same handler as the screen's other views.
                activity.timeLayout.setOnClickListener(activity.clickListener);
                break;
        }
    }
}
