/*
 * Routes clicks on the tracking screen. The clear button empties the search box, the search button
 * copies the typed order number into the activity's orderId and calls refresh when it is
 * non-empty, and the header image closes the screen.
 */
package com.bradatro;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ExpressTrackingClickListener implements View.OnClickListener {

    final ExpressTrackingActivity activity;

    ExpressTrackingClickListener(ExpressTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_clear:
                activity.searchEdit.setText("");
                break;
            case R.id.main_bt_go_search:
                // orderId is assigned before the emptiness check, so an empty entry still
                // overwrites the previous value.
                activity.orderId = activity.searchEdit.getText().toString();
                if (TextUtils.isEmpty(
                        activity.orderId)) {
                    Toast.makeText(activity, "请填写单号", Toast.LENGTH_SHORT).show();
                } else {
                    activity.refresh();
                }
                break;
            case R.id.head_img:
                activity.finish();
                break;
        }
    }
}
