// Stand-in for xUtils' HttpUtils: sends a form with HttpURLConnection (so the JVM proxy setting routes it) in the background and answers on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

	private int connectTimeout = 15000;
	private int readTimeout = 15000;

	/** Connect timeout in ms. */
	public void configTimeout(int timeout) {
		connectTimeout = timeout;
	}

	/** Read (socket) timeout in ms. */
	public void configSoTimeout(int timeout) {
		readTimeout = timeout;
	}

	/**
	 * Sends the parameters to url on a background thread; a 2xx answer's body goes to onSuccess,
	 * any other status or an I/O error to onFailure, both on the main thread.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		final RequestParams sent = params.copy();
		Thread thread = new Thread(() -> {
			try {
				final String body = request(method, url, sent);
				main.post(() -> callBack.onSuccess(new ResponseInfo<String>(body)));
			} catch (IOException e) {
				final HttpException error = e instanceof HttpException ? (HttpException) e
						: new HttpException(e.toString(), e);
				main.post(() -> callBack.onFailure(error, error.getMessage()));
			}
		}, "HttpUtils");
		thread.setDaemon(true);
		thread.start();
	}

	private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod(method.name());
			params.writeTo(conn);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException(code + " " + conn.getResponseMessage(), null);
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			conn.disconnect();
		}
	}
}
