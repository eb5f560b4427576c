/*
 * Check-change listener for the send-info screen; onCheckedChanged takes no action for either
 * state.
 */
package com.bradatro.publishems;

import android.widget.CompoundButton;

class SendInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PublishSendInfoActivity activity;

    SendInfoCheckedListener(PublishSendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }
}
