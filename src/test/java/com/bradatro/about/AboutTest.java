/*
 * Robolectric tests of the about screen and the screens it opens, run against a fake server whose
 * store the tests edit before a step and read after it. Each test starts the about screen, taps
 * one of its rows and checks what follows: the FAQ list opening an answer, the invoice notice with
 * and without server text, a phone call that starts only after confirmation and whose log is later
 * uploaded, feedback that needs text, and logout clearing the login flag and both saved default
 * addresses.
 */
package com.bradatro.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradatro.AppTest;
import com.bradatro.MainActivity;
import com.bradatro.R;
import com.bradatro.c.AddressStorage;
import com.bradatro.entity.Address;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTest {

	@Test
	public void aboutShowsVersionFaqAndInvoiceNotice() throws Exception {
		AboutActivity about = start(AboutActivity.class);
		// The label joins a fixed caption, three spaces and the version in parentheses.
		assertEquals("版本更新   (1.0)", text(about, R.id.about_vername));
		click(about, R.id.about_always_question);
		FAQActivity faq = follow(about);
		ExpandableListView qa = faq.qaListView;
		// Before any group opens the list has 3 child rows; tapping the group at position 1 adds
		// its answer as a fourth row at position 2.
		waitUntil(() -> qa.getChildCount() == 3);
		assertEquals("运费怎么计算?", ((TextView) qa.getChildAt(1).findViewById(R.id.group_title)).getText().toString());
		qa.performItemClick(qa.getChildAt(1), 1, 1);
		waitUntil(() -> qa.getChildCount() == 4);
		assertTrue(((TextView) qa.getChildAt(2).findViewById(R.id.child_text)).getText().toString().startsWith("起步价10元"));

		click(about, R.id.about_fapiao);
		InvoiceNoticeActivity invoice = follow(about);
		waitUntil(() -> invoice.invoiceText.getText().toString().startsWith("如需开具发票"));
	}

	@Test
	public void invoiceNoticeWithoutEntryStaysEmpty() throws Exception {
		// An empty user_invoice array leaves the server with no notice text, and the screen must
		// then show nothing rather than fail.
		server.store.data.getAsJsonObject("textinfo").add("user_invoice", new JsonArray());
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.about_fapiao);
		InvoiceNoticeActivity invoice = follow(about);
		// Waiting for the reply shows that the blank text is the answered state, not the state
		// before the answer arrived.
		waitForReplies();
		assertEquals("", invoice.invoiceText.getText().toString());
	}

	@Test
	public void callIsMadeOnlyAfterConfirmingAndItsTimeReported() {
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.about_kefuPhone);
		// Cancelling the dialog and idling the main looper runs any posted work, so a call would
		// already be recorded; none is, and no call time is logged.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(about).getNextStartedActivity());
		SharedPreferences count = app().getSharedPreferences("count", 0);
		assertEquals("", count.getString("phoneTime", ""));

		// Both rounds confirm, so two calls are started and two records are logged.
		for (int i = 0; i < 2; i++) {
			click(about, R.id.about_kefuPhone);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent call = opened(about);
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:4001234567", call.getDataString());
		}
		// Each record is "0:number:date time"; two records are joined by ";", so the pattern is
		// repeated around one semicolon.
		String time = "0:4001234567:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
		String calls = count.getString("phoneTime", "");
		// The logged string is the failure message, so a mismatch prints what was actually stored.
		assertTrue(calls, calls.matches(time + ";" + time));

		// Starting the main screen uploads the log: the preference empties and the server's first
		// stats entry holds the same string under t4.
		start(MainActivity.class);
		waitUntil(() -> count.getString("phoneTime", "").isEmpty());
		assertEquals(calls, server.store.stats.get(0).get("t4"));
	}

	@Test
	public void feedbackNeedsTextThenReachesServer() throws Exception {
		login("13900000001");
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.about_yijian);
		// Submitting an empty form shows a toast and keeps that form open.
		FeedbackActivity empty = follow(about);
		click(empty, R.id.feedback_bt);
		assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());

		click(about, R.id.about_yijian);
		FeedbackActivity feedback = follow(about);
		type(feedback, R.id.feedback_et, "快递员很准时");
		click(feedback, R.id.feedback_bt);
		waitForToast("感谢您的宝贵意见");
		assertEquals(1, server.store.feedback.size());
		assertEquals("快递员很准时", server.store.feedback.get(0).get("content"));
		// The server records the logged-in number as the feedback's author.
		assertEquals("13900000001", server.store.feedback.get(0).get("user"));
	}

	@Test
	public void logoutClearsLoginAndDefaultAddresses() {
		login("13900000001");
		// Both defaults are saved first, so the test can see logout remove them.
		AddressStorage.saveAddress(app(), new Address(), "send");
		AddressStorage.saveAddress(app(), new Address(), "receive");
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.about_bt_exit);
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertTrue(about.isFinishing());
		// Logging out finishes the screen with result code 3.
		assertEquals(3, shadowOf(about).getResultCode());
		assertFalse(app().getSharedPreferences("userInfo", 0).getBoolean("isLogin", true));
		assertNull(AddressStorage.loadAddress(app(), "send"));
		assertNull(AddressStorage.loadAddress(app(), "receive"));
		// A fresh about screen hides the exit button once the user is logged out.
		assertFalse(shown(start(AboutActivity.class).findViewById(R.id.about_bt_exit)));
	}
}
