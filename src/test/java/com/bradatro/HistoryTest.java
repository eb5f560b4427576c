/*
 * Drives the history screen from the main screen for a logged-in user, with orders of two users in
 * the server's store. It checks that only that user's orders appear, the later appointment first,
 * and that tapping a row opens tracking for that row's order number.
 */
package com.bradatro;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class HistoryTest extends AppTest {

	@Test
	public void historyListsOwnOrdersByDateAndNumberAndTapTracks() throws Exception {
		login("13900000001");
		order("13900000001", "202612160001", "appointment_time", "2026-12-16 10:00");
		// This order belongs to another user and must not be listed, which the count of two below
		// relies on.
		order("13900000002", "202612160002");
		order("13900000001", "202612170003", "appointment_time", "2026-12-17 09:30");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.find_history);
		HistoryActivity history = follow(main);
		ListView list = (ListView) history.findViewById(R.id.history_lv);
		waitUntil(() -> list.getChildCount() > 0);
		assertEquals(2, list.getChildCount());
		View first = list.getChildAt(0);
		assertEquals("2026-12-17 09:30", ((TextView) first.findViewById(R.id.history_lv_tvdate)).getText().toString());
		assertEquals("订单号: 202612170003", ((TextView) first.findViewById(R.id.history_lv_tvorderid)).getText().toString());

		list.performItemClick(list.getChildAt(1), 1, 1);
		ExpressTrackingActivity tracking = follow(history);
		assertEquals("202612160001", tracking.getIntent().getStringExtra("orderid"));
	}
}
