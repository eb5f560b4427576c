/*
 * Covers start and exit. The welcome screen installs the crash handler, stamps the start time and
 * after two seconds opens the guide on the first run, or main on later runs. Pressing back twice
 * leaves, and a crash shows a notice, writes a log and exits with 1. Exits are caught by a
 * temporary security manager, and the JVM's default handler is saved and restored around each test
 * since the welcome screen replaces it.
 */
package com.bradatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.bradatro.crash.CrashHandler;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartExitTest extends AppTest {

	private Thread.UncaughtExceptionHandler jvmHandler;

	@Before
	public void keepJvmHandler() {
		jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void restoreJvmHandler() {
		Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
	}

	@Test
	public void welcomeOpensGuideOnFirstRunThenMainOnLaterRuns() {
		long created = SystemClock.uptimeMillis();
		WeclomeActivity welcome = start(WeclomeActivity.class);
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertTrue(app().getSharedPreferences("count", 0).getString("startTime", "")
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// Idles to one millisecond short of two seconds after creation, when nothing has opened
		// yet, then one more millisecond opens the next screen; this pins the delay at exactly
		// 2000 ms.
		idleFor(created + 1999 - SystemClock.uptimeMillis());
		assertNull(shadowOf(welcome).getNextStartedActivity());
		idleFor(1);
		assertTrue(welcome.isFinishing());
		ADActivity guide = start(ADActivity.class, opened(welcome));
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
		// Jumps to the last guide page without animation, where exactly one touchable view is
		// expected: the control that opens main and finishes the guide.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
		idleFor(0);
		List<View> go = pages.getTouchables();
		assertEquals(1, go.size());
		go.get(0).performClick();
		assertEquals(MainActivity.class.getName(), opened(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());

		WeclomeActivity again = start(WeclomeActivity.class);
		idleFor(2000);
		assertEquals(MainActivity.class.getName(), opened(again).getComponent().getClassName());
	}

	@Test
	public void pushRegistrationAnswersAreHandled() {
		MainActivity main = start(MainActivity.class);
		new PushRegisterCallback().onFail(null, 10001, null);
		assertFalse(main.isFinishing());
	}

	@Test
	public void secondBackWithinTwoSecondsLeaves() {
		// backPressed is static and outlives each test, so it is reset before the screen starts.
		MainActivity.backPressed = false;
		MainActivity main = start(MainActivity.class);
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The flag clears itself some time after a press. Once it has, the next press again counts
		// as a first one and only shows the toast, and the press right after that exits with
		// status 0.
		waitUntil(() -> !MainActivity.backPressed);
		ShadowToast.reset();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		assertEquals(0, exitStatus(() -> back(main)));
		assertTrue(main.isFinishing());
	}

	@Test
	public void crashShowsNoticeWritesLogAndExits() throws Exception {
		start(WeclomeActivity.class);
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AtomicInteger status = new AtomicInteger(-1);
		// The crash is handled on a separate thread, and the test waits for that thread to end
		// before reading the exit status.
		Thread crashed = new Thread(() -> status.set(exitStatus(
				() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom")))));
		crashed.start();
		waitUntil(() -> !crashed.isAlive());
		assertEquals(1, status.get());
		assertEquals("友情提示:\n程序出现异常，即将退出 .", ShadowToast.getTextOfLatestToast());
		String log = app().getSharedPreferences("crashInfo", 0).getString("file", "");
		// The log path is kept in the crashInfo prefs and lies under external storage, which is
		// why storage is marked mounted first.
		assertTrue(log, log.startsWith(Environment.getExternalStorageDirectory().getPath() + "/"));
		assertTrue(new String(Files.readAllBytes(Paths.get(log)), "UTF-8").contains("boom"));
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@SuppressWarnings("removal")
	private static int exitStatus(Runnable run) {
		AtomicInteger status = new AtomicInteger(-1);
		// checkPermission allows everything so that only checkExit interferes. It records the code
		// and throws, which stops System.exit from ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status.set(code);
				throw new SecurityException("exit " + code);
			}
		});
		try {
			run.run();
		} catch (SecurityException exit) {
		} finally {
			System.setSecurityManager(null);
		}
		return status.get();
	}
}
