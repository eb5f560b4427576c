/*
 * Drives address search on the send-info screen. While the activity is not locating, each edit
 * searches points of interest in 北京 for the trimmed address and replaces the hidden address and
 * button layouts with the result list. While it is locating, those layouts are shown again and the
 * list is hidden.
 */
package com.bradatro.publishems;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 监听地址输入
 */

class SendAddressWatcher implements TextWatcher{
    final PublishSendInfoActivity activity;

    SendAddressWatcher(PublishSendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!activity.locating) {
            // The text is read from addressEdit rather than from s, and trimmed so that
            // surrounding spaces do not change the search.
            String address = activity.addressEdit.getText().toString().trim();
            activity.search.poiSearchInCity("北京", address);
            activity.hiddenAddressLayout.setVisibility(View.GONE);
            activity.hiddenButtonLayout.setVisibility(View.GONE);
            activity.addressList.setVisibility(View.VISIBLE);
        } else {
            activity.hiddenAddressLayout.setVisibility(View.VISIBLE);
            activity.hiddenButtonLayout.setVisibility(View.VISIBLE);
            activity.addressList.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
