/*
 * Receives check-state changes from PublishReceiveInfoActivity's address option; the callback
 * leaves all state unchanged.
 */
package com.bradatro.publishems;

import android.widget.CompoundButton;

/**
 * 收货地址选择监听
 */

class ReceiveAddressCheckListener implements CompoundButton.OnCheckedChangeListener{
    final PublishReceiveInfoActivity activity;

    ReceiveAddressCheckListener(PublishReceiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
