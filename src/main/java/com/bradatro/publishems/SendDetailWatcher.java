/*
 * Shows PublishSendInfoActivity's add-to-saved layout to logged-in users once the detail text
 * differs from its starting text. Typing the original text back does not hide the layout again.
 */
package com.bradatro.publishems;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 发货地址 输入框点击监听
 */

class SendDetailWatcher implements TextWatcher{
    final PublishSendInfoActivity activity;
    private final String originalText;

    SendDetailWatcher(PublishSendInfoActivity activity, String originalText) {
        this.activity = activity;
        this.originalText = originalText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // originalText must be non-null, because equals is called on it for every edit.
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
