package com.bradatro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, started in-process on a free loopback
 * port and reached through the JVM proxy setting, as the app's fixed address is.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores a login for that phone as LoginCallback does, with a token the server knows. */
	protected String login(String phone) {
		String token = server.store.newToken(phone);
		app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("token", token).putString("telephone", phone)
				.putBoolean("isLogin", true).commit();
		return token;
	}

	/** An order of that user in the server's store, as a submit leaves it, with the given fields. */
	protected Map<String, String> order(String phone, String id, String... keyValues) {
		Map<String, String> o = new LinkedHashMap<>();
		o.put("orderid", id);
		o.put("user", phone);
		o.put("ordername", "文件" + id);
		o.put("order_price", "12");
		o.put("order_weight", "1");
		o.put("order_status", "0");
		o.put("ispay", "0");
		o.put("initial_name", "张三");
		o.put("initial_mobileno", "13800000001");
		o.put("initial_addr", "北京市海淀区中关村大街27号");
		o.put("target_name", "李四");
		o.put("target_mobileno", "13800000002");
		o.put("target_addr", "北京市朝阳区建国路87号");
		o.put("appointment_time", "2026-12-16 10:00");
		o.put("pic1", "");
		o.put("pic2", "");
		o.put("pic3", "");
		for (int i = 0; i < keyValues.length; i += 2) {
			o.put(keyValues[i], keyValues[i + 1]);
		}
		server.store.orders.put(id, o);
		server.store.addLog(id, "订单已提交");
		return o;
	}

	protected static <A extends Activity> A start(Class<A> type) {
		return start(type, new Intent(app(), type));
	}

	protected static <A extends Activity> A start(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Idles the main looper, letting background replies arrive, until the condition holds. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until every request sent has had its reply handled. */
	protected static void waitForReplies() {
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("HttpUtils")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The screen the activity opened last. */
	protected static Intent opened(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen opened", next);
		return next;
	}

	/** Starts the screen the activity opened last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <A extends Activity> A follow(Activity activity) throws Exception {
		Intent next = opened(activity);
		return start((Class<A>) Class.forName(next.getComponent().getClassName()), next);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The user taps into that field (Robolectric keeps the activity's focus itself). */
	protected static void focus(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.requestFocus();
		shadowOf(activity).setCurrentFocus(view);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static boolean shown(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}
}
