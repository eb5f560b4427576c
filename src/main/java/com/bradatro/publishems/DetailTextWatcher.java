/*
 * Offers logged-in users the add-address option once the detail text differs from the text given
 * at construction.
 */
package com.bradatro.publishems;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DetailTextWatcher implements TextWatcher {

    final PublishReceiveInfoActivity activity;
    private final String originalText;

    DetailTextWatcher(PublishReceiveInfoActivity activity, String originalText) {
        this.activity = activity;
        this.originalText = originalText;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String newText = charSequence.toString();
        // The comparison is with the constructor value, not the previous keystroke, and nothing
        // here hides the option again, so typing the original text back leaves it shown;
        // originalText must not be null.
        if (!originalText.equals(newText)) {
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
