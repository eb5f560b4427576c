// Stand-in for xUtils' RequestParams: the form fields (text or file) HttpUtils sends, in the order added.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RequestParams {

	private final List<Map.Entry<String, Object>> params = new ArrayList<Map.Entry<String, Object>>();

	public void addBodyParameter(String name, String value) {
		params.add(new AbstractMap.SimpleEntry<String, Object>(name, value == null ? "" : value));
	}

	public void addBodyParameter(String name, File file) {
		params.add(new AbstractMap.SimpleEntry<String, Object>(name, file));
	}

	/** Used by HttpUtils: the fields as they are when sent, for its worker thread to write. */
	public RequestParams copy() {
		RequestParams copy = new RequestParams();
		copy.params.addAll(params);
		return copy;
	}

	/**
	 * Used by HttpUtils: writes the fields as the request body, URL-encoded UTF-8, or
	 * multipart/form-data when a file is among them.
	 */
	public void writeTo(HttpURLConnection conn) throws IOException {
		// xUtils' own RequestParams has no writeTo; it hands HttpClient an HttpEntity, multipart
		// when a file was added and URL-encoded otherwise. This stub writes the body straight to
		// an HttpURLConnection and makes the same choice by checking each value for a File.
		boolean multipart = false;
		for (Map.Entry<String, Object> p : params) {
			multipart |= p.getValue() instanceof File;
		}
		conn.setDoOutput(true);
		if (!multipart) {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> p : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode((String) p.getValue(), "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = conn.getOutputStream()) {
			for (Map.Entry<String, Object> p : params) {
				String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey() + "\"";
				if (p.getValue() instanceof File) {
					File file = (File) p.getValue();
					String type = URLConnection.guessContentTypeFromName(file.getName());
					head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: "
							+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n";
					out.write(head.getBytes(StandardCharsets.UTF_8));
					Files.copy(file.toPath(), out);
				} else {
					out.write((head + "\r\n\r\n" + p.getValue()).getBytes(StandardCharsets.UTF_8));
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
	}
}
