/*
 * Dispatches clicks on the login screen: requesting a verification code, submitting the login,
 * closing the screen, and opening the user protocol page.
 */
package com.bradatro;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bradatro.c.CodeCountDownTimer;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_verify_code:
                String phone = activity.phoneEdit.getText().toString();
                // The trimmed phone number must have exactly 11 characters. For example, a
                // 10-character entry is rejected with a format toast before any request is sent.
                if (phone.trim().length() > 0) {
                    if (phone.trim().length() != 11) {
                        Toast.makeText(activity, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    activity.requestVerifyCode();
                    // After the request, a 60-second countdown that ticks every second starts on
                    // the verify button. Each valid click creates a new timer.
                    CodeCountDownTimer countDownTimer = new CodeCountDownTimer(activity, 60000L, 1000L, activity.verifyButton);
                    countDownTimer.start();
                } else {
                    Toast.makeText(activity, "手机号不能为空。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_toLogin:
                activity.login();
                break;
            case R.id.head_img:
                activity.finish();
                break;
            case R.id.login_xieYi:
                Intent intent = new Intent(activity, UserProtocolActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
