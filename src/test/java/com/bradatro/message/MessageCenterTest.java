/*
 * Tests the message center against the fake server: seeded messages appear as list rows with
 * title, time and text, and when the server has no user_msg entry its error is shown as a toast
 * with the empty picture in place of the list.
 */
package com.bradatro.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.AppTest;
import com.bradatro.R;

import org.junit.Test;

public class MessageCenterTest extends AppTest {

	@Test
	public void listsServerMessagesWithTitleTimeAndText() {
		MessageCenterActivity center = start(MessageCenterActivity.class);
		ListView list = (ListView) center.findViewById(R.id.message_lv);
		// Waiting for any row first makes the count check below exact.
		waitUntil(() -> list.getChildCount() > 0);
		assertEquals(2, list.getChildCount());
		View second = list.getChildAt(1);
		assertEquals("加急服务上线", text(second, R.id.message_lv_item_title));
		assertEquals("2024-04-15 10:30", text(second, R.id.message_lv_item_time));
		assertEquals("10公里以内的订单可选1小时或2小时加急送达。", text(second, R.id.message_lv_item_content));
		// With messages shown, the empty picture stays hidden.
		assertFalse(shown(center.findViewById(R.id.common_img)));
	}

	@Test
	public void serverErrorShowsItsMessageAndEmptyPicture() {
		// Removing user_msg makes the server answer with an error whose message the screen shows
		// as a toast.
		server.store.data.getAsJsonObject("textinfo").remove("user_msg");
		MessageCenterActivity center = start(MessageCenterActivity.class);
		waitForToast("未知的信息类型");
		assertTrue(shown(center.findViewById(R.id.common_img)));
		assertFalse(shown(center.findViewById(R.id.message_lv)));
	}

	/**
	 * Reads a text view inside a list row, which the inherited text helper does for a screen.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
