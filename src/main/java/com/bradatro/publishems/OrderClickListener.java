/*
 * Routes taps on CalPriceActivity's order screen: closing it, choosing one of three delivery
 * speeds, previewing the three chosen photos, and submitting. Each speed choice copies that
 * speed's price and description from the activity's priceInfo into price, finalPrice and
 * priceDesc, sets urgencyLevel, and refreshes the shown amount through updatePriceWithTip. When
 * priceInfo has no price for speed 2 or 3, the choice falls back to the first option and its radio
 * button is checked again. Submission depends on the network being available, on distance and
 * finalPrice being present, and on the activity's canSubmit flag.
 */
package com.bradatro.publishems;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bradatro.ImageShower;
import com.bradatro.R;

/**
 * 订单提交界面控件点击监听
 */

class OrderClickListener implements View.OnClickListener {
    final CalPriceActivity activity;

    OrderClickListener(CalPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the update area and the title-bar back image close the screen without
            // submitting anything.
            case R.id.aclprice_ll_update:
                activity.finish();
                break;
            case R.id.head_img: // 标题栏，返回键
                activity.finish();
                break;
            case R.id.rb_send_type1:
                // Option 1 uses getPrice and getPrice_desc with no empty check, unlike options 2
                // and 3. parseInt needs an integer string, so a value such as "12.5" throws
                // NumberFormatException.
                String price1 = activity.priceInfo.getPrice();
                activity.priceDesc = activity.priceInfo.getPrice_desc();
                activity.price = price1;
                // finalPrice starts equal to price; PriceTextWatcher later adds any typed tip on
                // top of price.
                activity.finalPrice = activity.price;
                activity.updatePriceWithTip(Integer.parseInt(price1),
                        activity.priceInfo.getPrice_desc());
                activity.urgencyLevel = 3;
                break;
            case R.id.rb_send_type2:
                String price2 = activity.priceInfo.getPrice2();
                activity.priceDesc = activity.priceInfo.getPrice_desc2();
                // A null or empty getPrice2 means this speed is not offered. The user gets a
                // toast, the selection moves back to option 1, and all price fields are rewritten
                // from the option 1 values.
                if (price2 == null || price2.equals("")) {
                    activity.urgencyLevel = 3;
                    Toast.makeText(activity.context, "由于距离过远等，暂不提供该加急功能",
                            Toast.LENGTH_SHORT).show();
                    activity.sendType1Button.setChecked(true);
                    activity.sendType2Button.setChecked(false);
                    activity.price = activity.priceInfo.getPrice();
                    activity.finalPrice = activity.price;
                    activity.updatePriceWithTip(Integer.parseInt(activity.priceInfo.getPrice()),
                            activity.priceInfo.getPrice_desc());
                    // priceDesc was set to the option 2 description above, so it is written again
                    // here to match the option 1 price.
                    activity.priceDesc = activity.priceInfo.getPrice_desc();
                } else {
                    // Example: if getPrice2 returns "30", then price and finalPrice become "30",
                    // urgencyLevel becomes 2, and updatePriceWithTip(30, getPrice_desc2()) is
                    // called.
                    activity.finalPrice = price2;
                    activity.urgencyLevel = 2;
                    activity.price = price2;
                    activity.updatePriceWithTip(Integer.parseInt(price2), activity.priceInfo.getPrice_desc2());
                }
                break;
            case R.id.rb_send_type3:
                // Option 3 is backed by getPrice1 and getPrice_desc1 and maps to urgencyLevel 1.
                // Option 2 maps to level 2 and option 1 to level 3.
                String price3 = activity.priceInfo.getPrice1();
                activity.priceDesc = activity.priceInfo.getPrice_desc1();
                // This is the same fallback as option 2, except that sendType3Button is the button
                // unchecked.
                if (price3 == null || price3.equals("")) {
                    activity.urgencyLevel = 3;
                    Toast.makeText(activity.context, "由于距离过远等，暂不提供该加急功能",
                            Toast.LENGTH_SHORT).show();
                    activity.sendType1Button.setChecked(true);
                    activity.sendType3Button.setChecked(false);
                    activity.price = activity.priceInfo.getPrice();
                    activity.finalPrice = activity.price;
                    activity.updatePriceWithTip(Integer.parseInt(activity.priceInfo.getPrice()),
                            activity.priceInfo.getPrice_desc());
                    activity.priceDesc = activity.priceInfo.getPrice_desc();
                } else {
                    activity.urgencyLevel = 1;
                    activity.finalPrice = price3;
                    activity.price = price3;
                    activity.updatePriceWithTip(Integer.parseInt(price3),
                            activity.priceInfo.getPrice_desc1());
                }
                break;
            case R.id.cal_photo1:
                // Each photo tap opens ImageShower with that slot's stored path under the "path"
                // extra.
                Intent first = new Intent(activity, ImageShower.class);
                first.putExtra("path", activity.pic1);
                activity.startActivity(first);
                break;
            case R.id.cal_photo2:
                Intent second = new Intent(activity, ImageShower.class);
                second.putExtra("path", activity.pic2);
                activity.startActivity(second);
                break;
            case R.id.cal_photo3:
                Intent third = new Intent(activity, ImageShower.class);
                third.putExtra("path", activity.pic3);
                activity.startActivity(third);
                break;
            // canSubmit blocks double submission. It is cleared here and set back to true only
            // by SubmitCallback, so taps in between only show "request sent".
            case R.id.go_pay:
                // 前往支付
                if (!activity.isNetworkAvailable(activity)) {
                    Toast.makeText(activity.context, "当前网络不可用，请稍后再试",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.canSubmit) {
                    // distance and finalPrice come from the intent's price in
                    // CalPriceActivity.showOrderInfo; without them the order cannot be submitted.
                    if (activity.distance == null || activity.finalPrice == null) {
                        Toast.makeText(activity, "网络有点小故障，请稍后再试。", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        activity.submitOrder();
                        activity.canSubmit = false;
                        // startTimeMillis records when this submission began, taken after
                        // submitOrder has been called.
                        activity.startTimeMillis = System.currentTimeMillis();
                    }
                } else {
                    Toast.makeText(activity, "请求已发送,请稍等", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
