/*
 * Runs a place search in the city 北京 on each edit of the address field unless the activity is
 * locating, and shows either the result list or the form layouts to match.
 */
package com.bradatro.publishems;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AddressSearchWatcher implements TextWatcher {

    final PublishReceiveInfoActivity activity;

    AddressSearchWatcher(PublishReceiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // locating is set by the focus listener; while it is true, edits keep the form visible and
        // start no search.
        if (!activity.locating) {
            // The field is read directly and trimmed, so spaces at either end are not part of the
            // keyword.
            String keyword = activity.addressEdit.getText().toString().trim();
            activity.search.poiSearchInCity("北京", keyword);
            //活动按钮控制
            activity.hiddenAddressLayout.setVisibility(View.GONE);
            activity.hiddenButtonLayout.setVisibility(View.GONE);
            activity.addressList.setVisibility(View.VISIBLE);
        } else {
            //活动按钮控制
            activity.hiddenAddressLayout.setVisibility(View.VISIBLE);
            activity.hiddenButtonLayout.setVisibility(View.VISIBLE);
            activity.addressList.setVisibility(View.GONE);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
