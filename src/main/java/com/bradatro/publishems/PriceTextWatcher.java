/*
 * Recomputes CalPriceActivity's finalPrice whenever the tip field changes. The typed tip is added
 * to the base price, and the amount and description texts are refreshed. An empty field resets
 * finalPrice to the base price and shows the plain description.
 */
package com.bradatro.publishems;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 费用改变监听
 */

class PriceTextWatcher implements TextWatcher {
    final CalPriceActivity activity;

    PriceTextWatcher(CalPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            if (!TextUtils.isEmpty(s)) {
                // The total is counted from price, not from the previous finalPrice, so tips do
                // not stack. For example, price "20" with tip "5" gives "25", and changing the tip
                // to "8" then gives "28", not "33".
                activity.finalPrice = activity.price;
                Integer totalPrice = Integer.parseInt(activity.finalPrice);
                Integer tipPrice = Integer.parseInt(s.toString());
                totalPrice += tipPrice;
                activity.finalPrice = totalPrice.toString();
                activity.payPriceView.setText("支付金额:￥ " + activity.finalPrice);
                activity.payPriceDescView.setText(activity.priceDesc + ",打赏金额为" + s.toString() + "元");
            } else {
                activity.finalPrice = activity.price;
                activity.payPriceView.setText("支付金额:￥ " + activity.finalPrice);
                activity.payPriceDescView.setText(activity.priceDesc);
            }
        }
    }
}
