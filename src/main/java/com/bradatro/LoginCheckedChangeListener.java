/*
 * Ties the login button's enabled state to a checkbox. Checking the box enables login and
 * unchecking it disables login, so the box must be ticked before login.
 */
package com.bradatro;

import android.widget.CompoundButton;

class LoginCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    LoginCheckedChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.loginButton.setEnabled(true);
        } else {
            activity.loginButton.setEnabled(false);
        }
    }
}
