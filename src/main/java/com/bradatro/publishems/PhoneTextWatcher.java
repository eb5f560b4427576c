/*
 * Offers logged-in users the add-address option as soon as the phone text differs from the text
 * given at construction.
 */
package com.bradatro.publishems;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher {

    final PublishReceiveInfoActivity activity;
    private final String originalText;

    PhoneTextWatcher(PublishReceiveInfoActivity activity, String originalText) {
        this.activity = activity;
        this.originalText = originalText;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String newText = charSequence.toString();
        // Edits are compared with the starting text, not the last keystroke, and the option is
        // never hidden here, so restoring the number leaves it shown; originalText must not be
        // null.
        if (!originalText.equals(newText)) {//如果是修改了的，就显示
            if (activity.loggedIn) {//增加地址的勾选提示
                activity.addAddressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
