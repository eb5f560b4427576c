/*
 * Once the phone field no longer matches its initial text, PublishSendInfoActivity's add-to-saved
 * layout becomes visible, provided the user is logged in. Restoring the initial text leaves the
 * layout visible.
 */
package com.bradatro.publishems;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 发货电话号码输入框监听
 */

class SendPhoneWatcher implements TextWatcher{
    final PublishSendInfoActivity activity;
    private final String originalText;

    SendPhoneWatcher(PublishSendInfoActivity activity, String originalText) {
        this.activity = activity;
        this.originalText = originalText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit compares the full text against originalText, which therefore must not be null.
        if (!originalText.equals(s.toString())) {
            if (activity.loggedIn) {
                activity.addAddressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
