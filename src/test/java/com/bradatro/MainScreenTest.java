/*
 * Exercises the main screen: server banners rolling in a pager with dot indicators, the usage
 * report sent at start, the refresh task counting usage, and the timer thread ending when the
 * screen is recreated. The side menu's rows lead to login when logged out and to their own screens
 * when logged in. The fee, about and contact screens are checked for their titles and back
 * buttons.
 */
package com.bradatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.bradatro.about.AboutActivity;
import com.bradatro.about.ContactUsActivity;
import com.bradatro.address.AddressActivity;
import com.bradatro.friend.InviteFriendActivity;
import com.bradatro.message.MessageCenterActivity;
import com.bradatro.order.OrderManagerActivity;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTest {

	@Test
	public void serverBannersRollWithTheirDots() {
		MainActivity main = start(MainActivity.class);
		ViewPager pager = main.topNewsPager;
		// Waits for three banners and for the pager to have moved off the first page on its own,
		// which shows the rolling has started.
		waitUntil(() -> pager.getAdapter().getCount() == 3 && pager.getCurrentItem() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView banner = (ImageView) pager.getChildAt(i);
			waitUntil(() -> banner.getDrawable() != null);
		}
		for (int i = 0; i < 3; i++) {
			// The dot at the current page must use the focused drawable, and each other dot the
			// normal one.
			int dot = i == pager.getCurrentItem() ? R.drawable.dot_focused : R.drawable.dot_normal;
			assertEquals(dot, shadowOf(main.dotViews.get(i).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void usageReportClearsCountersAndMinuteTimerCounts() {
		SharedPreferences count = app().getSharedPreferences("count", 0);
		// Seeds a usage count of 5 and a first-use time. The report sent at start carries them as
		// t3 and t1, after which the screen zeroes the count and blanks the time.
		count.edit().putInt("countTime", 5).putString("firstTime", "2026-12-01 08:00").commit();
		MainActivity main = start(MainActivity.class);
		waitUntil(() -> count.getInt("countTime", -1) == 0);
		assertEquals("5", server.store.stats.get(0).get("t3"));
		assertEquals("2026-12-01 08:00", server.store.stats.get(0).get("t1"));
		assertEquals("", count.getString("firstTime", null));
		// Two runs, once the main looper has handled what they post, raise the zeroed count to 2.
		new MainRefreshTask(main).run();
		new MainRefreshTask(main).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, count.getInt("countTime", -1));
	}

	@Test
	public void recreatedMainScreenStopsTheOldMinuteTimer() {
		// Snapshots the threads before setup so the one new "Timer-" thread can be singled out,
		// and recreate must then let that thread end.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).collect(Collectors.toList());
		assertEquals(1, timers.size());
		main.recreate();
		waitUntil(() -> !timers.get(0).isAlive());
	}

	@Test
	public void headImageTogglesMenuWhoseRowsAskForLoginFirst() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.head_img);
		assertTrue(shown(main.findViewById(R.id.menu)));
		assertFalse(shown(main.findViewById(R.id.center_account)));
		click(main, R.id.center_btLogin);
		assertEquals(LoginActivity.class.getName(), opened(main).getComponent().getClassName());
		// With no login, the first four rows lead to login, while invite and about open without
		// one.
		rowsOpen(main, LoginActivity.class, LoginActivity.class, LoginActivity.class, LoginActivity.class,
				InviteFriendActivity.class, AboutActivity.class);
		click(main, R.id.head_img);
		assertFalse(shown(main.findViewById(R.id.menu)));
	}

	@Test
	public void loggedInMenuShowsPhoneAndOpensItsScreens() {
		login("13900000001");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.head_img);
		assertEquals("13900000001", text(main, R.id.center_account));
		assertFalse(shown(main.findViewById(R.id.center_btLogin)));
		rowsOpen(main, MessageCenterActivity.class, OrderManagerActivity.class, AddressActivity.class,
				ReferenceCodeActivity.class);
	}

	@Test
	public void feeReferenceAndContactUsShowTitlesAndGoBack() throws Exception {
		ReferenceCodeActivity fee = start(ReferenceCodeActivity.class);
		assertEquals("资费参考", text(fee, R.id.head_tv));
		click(fee, R.id.head_img);
		assertTrue(fee.isFinishing());
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.about_callus);
		ContactUsActivity contact = follow(about);
		assertEquals("联系我们", text(contact, R.id.head_tv));
		click(contact, R.id.head_img);
		assertTrue(contact.isFinishing());
	}

	private static void rowsOpen(MainActivity main, Class<?>... screens) {
		ListView rows = (ListView) main.findViewById(R.id.center_lv);
		for (int i = 0; i < screens.length; i++) {
			// performItemClick returns true only when the list has an item click listener, so each
			// row must be handled; the screen it started is then compared with the expected class.
			assertTrue(shadowOf(rows).performItemClick(i));
			assertEquals(screens[i].getName(), opened(main).getComponent().getClassName());
		}
	}
}
