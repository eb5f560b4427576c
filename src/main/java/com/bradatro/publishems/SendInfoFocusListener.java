/*
 * Sets the send-info activity's locating flag by which field reports a focus change: true for
 * publish_info, false for publish_address.
 */
package com.bradatro.publishems;

import android.view.View;

import com.bradatro.R;

class SendInfoFocusListener implements View.OnFocusChangeListener {

    final PublishSendInfoActivity activity;

    SendInfoFocusListener(PublishSendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is not read, so losing focus sets the same value as gaining it.
        switch (view.getId()) {
            case R.id.publish_info:
                activity.locating = true;
                break;
            case R.id.publish_address:
                activity.locating = false;
                break;
        }
    }
}
