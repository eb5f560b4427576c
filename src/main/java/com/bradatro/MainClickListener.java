/*
 * Handles clicks on the main screen: toggling the sliding menu, searching for an order number,
 * clearing the search box, opening history and opening the publish screen. A search hides the soft
 * keyboard and starts ExpressTrackingActivity with the text as the "orderid" extra. History checks
 * the isLogin flag in the "userInfo" preferences and opens either HistoryActivity or
 * LoginActivity.
 */
package com.bradatro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bradatro.publishems.PublishEmsActivity;

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                activity.slidingMenu.toggle();
                break;
            case R.id.main_bt_go_search:
                //先隐藏软键盘
                InputMethodManager inManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                String search = activity.searchEditText.getText().toString();
                // TextUtils.isEmpty does not trim, so an entry made only of spaces is still sent
                // as an order number.
                if (!TextUtils.isEmpty(search)) {
                    Intent intent = new Intent(activity, ExpressTrackingActivity.class);
                    intent.putExtra("orderid", search);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "请输入订单编号...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_clear:
                activity.searchEditText.setText("");
                break;
            case R.id.find_history:
                Intent intent;
                SharedPreferences sharedPreferences = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                if (sharedPreferences.getBoolean("isLogin", false)) {
                    intent = new Intent(activity, HistoryActivity.class);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }
                // Both screens are started with the same loginRequestCode. A successful login
                // returns result code 2 through LoginCallback.
                activity.startActivityForResult(intent, activity.loginRequestCode);
                break;
            case R.id.main_go_publish:
                // This reuses the intent variable declared in the history case, and the publish
                // screen is started with the fixed request code 11.
                intent = new Intent(activity, PublishEmsActivity.class);
                activity.startActivityForResult(intent, 11);
                break;
        }
    }
}
