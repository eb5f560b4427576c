/*
 * Checks the tracking screen. A search from main opens it for the typed number and shows the
 * sender, the receiver and the order's log, where a phone number in a log line is colored and
 * dials when tapped. An unknown number shows the empty picture and the server's message, and the
 * clear and search controls work from the tracking screen itself.
 */
package com.bradatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TrackingTest extends AppTest {

	@Test
	public void mainSearchOpensTrackingWithSenderReceiverAndLog() throws Exception {
		order("13900000001", "202612160001");
		server.store.addLog("202612160001", "快递员已取件(13800000009)");
		MainActivity main = start(MainActivity.class);
		type(main, R.id.searchEditText, "202612160001");
		// Focus is set as a tap on the box would set it, before the search button is pressed.
		focus(main, R.id.searchEditText);
		click(main, R.id.main_bt_go_search);

		ExpressTrackingActivity tracking = follow(main);
		ListView log = (ListView) tracking.findViewById(R.id.et_lv);
		waitUntil(() -> log.getAdapter().getCount() == 2 && shown(tracking.orderInfoLayout));
		assertEquals("发件人:张三", tracking.sendNameView.getText().toString());
		assertEquals("收件人:李四", tracking.receiverNameView.getText().toString());
		assertFalse(shown(tracking.imageLayout));

		// Rows follow the order in which the log entries were added, so row 1 is the entry with
		// the phone number and its first colored span covers exactly those digits.
		View row = log.getAdapter().getView(1, null, log);
		TextView entry = (TextView) row.findViewById(R.id.et_lv_item_info);
		Spanned record = (Spanned) entry.getText();
		ForegroundColorSpan blue = record.getSpans(0, record.length(), ForegroundColorSpan.class)[0];
		assertEquals("13800000009", record.subSequence(record.getSpanStart(blue), record.getSpanEnd(blue)).toString());
		entry.performClick();
		// Tapping an entry that holds a number opens a tel: address for it, while tapping one
		// without a number opens nothing.
		assertEquals("tel:13800000009", opened(tracking).getData().toString());

		// Passing the previous row as the reused view checks that binding plain text leaves no
		// number span and no dialing click behind.
		TextView plain = (TextView) log.getAdapter().getView(0, row, log).findViewById(R.id.et_lv_item_info);
		assertEquals("订单已提交", plain.getText().toString());
		plain.performClick();
		assertNull(shadowOf(tracking).getNextStartedActivity());
	}

	@Test
	public void searchAgainNeedsANumberAndClearEmptiesTheBox() {
		order("13900000001", "202612160002");
		Intent intent = new Intent(app(), ExpressTrackingActivity.class).putExtra("orderid", "404");
		ExpressTrackingActivity tracking = start(ExpressTrackingActivity.class, intent);
		waitForToast("未查到该订单的物流信息");
		click(tracking, R.id.button_clear);
		assertEquals("", text(tracking, R.id.searchEditText));
		click(tracking, R.id.main_bt_go_search);
		assertEquals("请填写单号", ShadowToast.getTextOfLatestToast());

		type(tracking, R.id.searchEditText, "202612160002");
		click(tracking, R.id.main_bt_go_search);
		// One log entry, since this order only has the submit entry that order() adds.
		waitUntil(() -> shown(tracking.orderInfoLayout) && tracking.orderLogs.size() == 1);
		assertFalse(shown(tracking.imageLayout));
	}

	@Test
	public void unknownNumberShowsEmptyPictureAndServerMessage() {
		Intent intent = new Intent(app(), ExpressTrackingActivity.class).putExtra("orderid", "404");
		ExpressTrackingActivity tracking = start(ExpressTrackingActivity.class, intent);
		waitForToast("未查到该订单的物流信息");
		assertTrue(shown(tracking.imageLayout));
		assertFalse(shown(tracking.orderInfoLayout));
	}
}
