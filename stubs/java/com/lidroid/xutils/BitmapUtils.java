// Stand-in for xUtils' BitmapUtils: loads a picture from a URL (through the JVM proxy setting) or a file path in the background and shows it on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

	/** The uri each view was last asked to show (main thread only), so a reused list row shows its latest picture. */
	private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();

	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, r -> {
		Thread thread = new Thread(r, "BitmapUtils");
		thread.setDaemon(true);
		return thread;
	});

	public BitmapUtils(Context context) {
	}

	/** Shows the picture at uri (http(s) URL or file path) in view once loaded; an empty uri or a failed load leaves the view as it is. */
	public void display(final ImageView view, final String uri) {
		WANTED.put(view, uri);
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		LOADER.execute(() -> {
			final Bitmap bitmap = load(uri);
			if (bitmap != null) {
				main.post(() -> {
					if (uri.equals(WANTED.get(view))) {
						view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private static Bitmap load(String uri) {
		if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
			return BitmapFactory.decodeFile(uri);
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try (InputStream in = conn.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
