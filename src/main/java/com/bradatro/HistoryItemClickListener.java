/*
 * Opens the tracking screen for a tapped history row and passes that order's id as the "orderid"
 * extra.
 */
package com.bradatro;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity,ExpressTrackingActivity.class);
        // The row position i indexes the activity's orders list directly, so that list must stay
        // in step with the adapter's rows.
        intent.putExtra("orderid", activity.orders.get(i).getOrderid());
        activity.startActivity(intent);
    }
}
