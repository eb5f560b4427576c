/*
 * Click handler for the history screen. It reacts only to the header image by closing the activity
 * and ignores every other view id.
 */
package com.bradatro;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {

    final HistoryActivity activity;

    HistoryClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                activity.finish();
                break;
        }
    }
}
