// Stands in for the app's HTTP server (api/Api.php and the :8011 payment scripts), reached through the JVM proxy setting.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Parses form posts (urlencoded or multipart) and hands them to the {@link Store}; serves stored
 * files at /upload/NAME. Requests are routed by the request URI's path, so the proxied absolute
 * URIs of the fixed host arrive here.
 */
public class StubServer {

	/** A file field of a multipart post. */
	static final class Upload {
		final String filename;
		final byte[] bytes;

		Upload(String filename, byte[] bytes) {
			this.filename = filename;
			this.bytes = bytes;
		}
	}

	public final Store store;
	private final HttpServer http;

	/** Listens on loopback at the port (0: a free one). */
	public StubServer(int port) throws IOException {
		store = new Store(loadData());
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(Integer.parseInt(args[0]));
		System.out.println("server listening on 127.0.0.1:" + server.port());
	}

	static JsonObject loadData() throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/server/data.json")) {
			if (in == null)
				throw new FileNotFoundException("/server/data.json");
			return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] out = null;
			String type = "application/json; charset=utf-8";
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/upload/")) {
				String name = path.substring(8);
				out = store.file(name);
				type = name.endsWith(".png") ? "image/png" : name.matches("(?i).*\\.jpe?g") ? "image/jpeg"
						: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
			} else if ("POST".equals(ex.getRequestMethod()) && (path.equals("/api/Api.php")
					|| path.equals("/alipay/order.php") || path.equals("/weixin_cjs/unifiedorder.php"))) {
				Map<String, String> form = new HashMap<>();
				Map<String, Upload> uploads = new HashMap<>();
				parse(ex, form, uploads);
				out = store.handle(path, form, uploads).getBytes(UTF_8);
			}
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		} finally {
			ex.close();
		}
	}

	/** Reads the body's fields; like PHP, a later field of the same name wins. */
	static void parse(HttpExchange ex, Map<String, String> form, Map<String, Upload> uploads) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher b = Pattern.compile("(?i)multipart/form-data.*boundary=\"?([^\";]+)\"?").matcher(ct);
		if (!b.find()) {
			for (String pair : new String(body, UTF_8).split("&")) {
				if (pair.isEmpty())
					continue;
				int i = pair.indexOf('=');
				String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8);
				form.put(key(name), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
			}
			return;
		}
		// byte-for-char view of the body, so part offsets are byte offsets
		String s = new String(body, ISO_8859_1);
		String delim = "--" + b.group(1);
		int pos = s.indexOf(delim);
		while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
			int start = pos + delim.length() + 2;
			int next = s.indexOf("\r\n" + delim, start);
			if (next < 0)
				break;
			int h = s.indexOf("\r\n\r\n", start);
			if (h >= 0 && h < next) {
				String head = new String(s.substring(start, h).getBytes(ISO_8859_1), UTF_8);
				String name = attr(head, "name");
				String file = attr(head, "filename");
				byte[] value = s.substring(h + 4, next).getBytes(ISO_8859_1);
				if (name != null && file != null)
					uploads.put(key(name), new Upload(file, value));
				else if (name != null)
					form.put(key(name), new String(value, UTF_8));
			}
			pos = next + 2;
		}
	}

	private static String attr(String head, String name) {
		Matcher m = Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	/** PHP reads a space or dot in a field name as '_'. */
	private static String key(String name) {
		return name.replace(' ', '_').replace('.', '_');
	}
}
