package com.bradatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: launches the manifest's launcher activity, lets
 * the welcome screen move on, then prints the visible texts of the screen reached and saves its
 * PNG under target/. Left out of the test run; see the README for the command. The server is
 * reached through -Dhttp.proxyHost / -Dhttp.proxyPort. With -Dlaunch.returning=true the person
 * taps through the guide on the first launch, and the app is launched once more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		if (System.getProperty("http.proxyPort") == null) {
			throw new IllegalStateException("start the stand-in server and give -Dhttp.proxyHost and -Dhttp.proxyPort");
		}
		Activity screen = launch();
		if (Boolean.getBoolean("launch.returning") && screen instanceof ADActivity) {
			show(screen, "target/start-guide.png");
			ViewPager guide = (ViewPager) screen.findViewById(R.id.vp_guide);
			guide.setCurrentItem(guide.getAdapter().getCount() - 1);
			settle(Duration.ofMillis(500));
			for (View go : guide.getTouchables()) {
				go.performClick();
			}
			screen = launch();
		}
		show(screen, "target/start.png");
	}

	/** Starts the launcher activity and follows each screen it opens, as the host does. */
	static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bradatro");
		Activity activity = null;
		while (intent != null) {
			activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
			settle(Duration.ofMillis(2500));
			intent = shadowOf(activity).getNextStartedActivity();
		}
		return activity;
	}

	/** Runs the main looper for the given time, letting background replies arrive. */
	static void settle(Duration time) throws InterruptedException {
		for (long t = 0; t < time.toMillis(); t += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	static void show(Activity activity, String png) throws Exception {
		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		printTexts(decor);
		int w = decor.getWidth() > 0 ? decor.getWidth() : 360;
		int h = decor.getHeight() > 0 ? decor.getHeight() : 640;
		if (decor.getWidth() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File out = new File(png);
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("screen saved: " + out.getAbsolutePath());
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
