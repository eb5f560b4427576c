// Stands in for the state and answers of the app's server (users, codes, orders, logs, addresses, feedback, payment scripts).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The server's state, kept in memory, and its answers. Orders and addresses are plain string maps
 * whose keys are the app's JSON keys (plus "user", the owner's phone). Tests may read the public
 * maps and call the public methods.
 */
public class Store {
	static final String HOST = "http://203.0.113.10";
	private static final String[] ORDER_KEYS = { "orderid", "ordername", "order_status", "ispay", "order_price",
			"order_weight", "order_memo", "order_type", "order_discount", "distance", "appointment_time",
			"initial_name", "initial_mobileno", "initial_addr", "target_name", "target_mobileno", "target_addr",
			"pic1", "pic2", "pic3" };
	private static final String[] ADDR_KEYS = { "useraddrid", "addrname", "addrinfo", "addrdetail", "addrgis",
			"personname", "mobileno", "addrtype", "is_default" };
	private static final Map<String, String> STATUS_LOG = Map.of("0", "订单已提交", "6", "快件已送达,待评价", "7",
			"已申请退款", "8", "订单已完成", "9", "订单异常,客服处理中");
	private static final Map<String, String> PAY_LOG = Map.of("0", "订单待支付", "1", "订单已支付", "2", "退款已完成");

	/** The operator's content, from /server/data.json; tests may change it (e.g. ver.verno). */
	public final JsonObject data;
	/** phone → the last code sent */
	public final Map<String, String> codes = new HashMap<>();
	/** token → phone */
	public final Map<String, String> tokens = new HashMap<>();
	/** orderid → order, in submit order */
	public final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	/** orderid → log entries (record, logtime) */
	public final Map<String, List<Map<String, String>>> logs = new HashMap<>();
	/** useraddrid → address */
	public final Map<String, Map<String, String>> addresses = new LinkedHashMap<>();
	/** each: user, content, time */
	public final List<Map<String, String>> feedback = new ArrayList<>();
	/** each usage report's fields */
	public final List<Map<String, String>> stats = new ArrayList<>();
	/** name → bytes, served at HOST/upload/name */
	public final Map<String, byte[]> files = new HashMap<>();

	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	private int orderSeq;
	private int addrSeq;

	Store(JsonObject data) {
		this.data = data;
		for (JsonElement ad : data.getAsJsonObject("textinfo").getAsJsonArray("user_indexad")) {
			JsonObject o = ad.getAsJsonObject();
			files.put(name(o.get("img").getAsString()), png(Color.decode(o.get("color").getAsString())));
		}
		JsonObject ver = data.getAsJsonObject("ver");
		files.put(name(ver.get("updateFileUrl").getAsString()),
				("update " + ver.get("verno").getAsString() + ", not a signed package").getBytes(UTF_8));
	}

	// ---- for tests ----

	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** A new token bound to that phone's user. */
	public synchronized String newToken(String phone) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, phone);
		return token;
	}

	/** Sets one field of an order; a change of order_status or ispay is logged. */
	public synchronized void setOrderField(String orderid, String key, String value) {
		Map<String, String> o = orders.get(orderid);
		if (o == null)
			throw new IllegalArgumentException("no order " + orderid);
		String old = o.put(key, value);
		if (value.equals(old))
			return;
		if (key.equals("order_status"))
			addLog(orderid, STATUS_LOG.getOrDefault(value, "订单状态更新为" + value));
		else if (key.equals("ispay"))
			addLog(orderid, PAY_LOG.getOrDefault(value, "支付状态更新为" + value));
	}

	public synchronized void addLog(String orderid, String record) {
		Map<String, String> log = new LinkedHashMap<>();
		log.put("record", record);
		log.put("logtime", now("yyyy-MM-dd HH:mm:ss"));
		logs.computeIfAbsent(orderid, k -> new ArrayList<>()).add(log);
	}

	synchronized byte[] file(String name) {
		return files.get(name);
	}

	// ---- requests ----

	synchronized String handle(String path, Map<String, String> f, Map<String, StubServer.Upload> up) {
		String user = tokens.get(v(f, "token"));
		if (path.equals("/alipay/order.php"))
			return user == null ? fail("请先登录") : alipay(user, v(f, "orderid"));
		if (path.equals("/weixin_cjs/unifiedorder.php"))
			return user == null ? fail("请先登录") : fail("微信支付暂未开通");
		switch (v(f, "type")) {
		case "stat":
			stats.add(f);
			return ok("统计成功", "");
		case "feedback":
			if (v(f, "content").isEmpty())
				return fail("请填写反馈内容");
			Map<String, String> fb = new LinkedHashMap<>();
			fb.put("user", user == null ? "" : user);
			fb.put("content", v(f, "content"));
			fb.put("time", now("yyyy-MM-dd HH:mm:ss"));
			feedback.add(fb);
			return ok("感谢您的宝贵意见", "");
		case "textinfo":
			JsonElement list = data.getAsJsonObject("textinfo").get(v(f, "subtype"));
			return list == null ? fail("未知的信息类型") : ok("查询成功", list);
		case "ver":
			return ok("查询成功", data.get("ver"));
		case "verifiedcode":
			return sendCode(v(f, "mobileno"));
		case "login":
			String phone = v(f, "mobileno");
			String code = codes.get(phone);
			if (code == null || !code.equals(v(f, "verifiedcode")))
				return fail("验证码错误");
			codes.remove(phone);
			return ok("登录成功", Map.of("token", newToken(phone)));
		case "price2":
			return price(f);
		case "order":
			return order(user, f, up);
		case "user":
			return user == null ? fail("请先登录") : address(user, f);
		default:
			return fail("未知的请求类型");
		}
	}

	private String sendCode(String phone) {
		if (!phone.matches("\\d{11}"))
			return fail("手机号码格式不正确");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		// Unlike a real server, which must deliver the code to the phone, this stub sends no text
		// message. It only prints the code to standard output, and tests read it back through
		// lastCode.
		System.out.println("SMS to " + phone + ": code " + code);
		return ok("验证码已发送", "");
	}

	private String order(String user, Map<String, String> f, Map<String, StubServer.Upload> up) {
		String id = v(f, "orderid");
		String sub = v(f, "subtype");
		if (sub.equals("getlast"))
			return orders.containsKey(id) ? ok("查询成功", List.of(orders.get(id))) : fail("未查到该订单");
		if (sub.equals("getlog"))
			return logs.containsKey(id) ? ok("查询成功", logs.get(id)) : fail("未查到该订单的物流信息");
		if (user == null)
			return fail("请先登录");
		if (sub.equals("submit"))
			return submit(user, f, up);
		if (sub.equals("get")) {
			List<Map<String, String>> mine = new ArrayList<>();
			for (Map<String, String> o : orders.values())
				if (user.equals(o.get("user")))
					mine.add(o);
			Collections.reverse(mine);
			return ok("查询成功", mine);
		}
		Map<String, String> o = orders.get(id);
		if (o == null || !user.equals(o.get("user")))
			return fail("订单不存在");
		switch (sub) {
		case "delete":
			orders.remove(id);
			logs.remove(id);
			return ok("删除成功", "");
		case "alter":
			if (f.containsKey("order_status"))
				setOrderField(id, "order_status", v(f, "order_status"));
			if (f.containsKey("ispay"))
				setOrderField(id, "ispay", v(f, "ispay"));
			return ok("修改成功", "");
		case "review":
			o.put("review", v(f, "review"));
			o.put("review_content", v(f, "content"));
			addLog(id, "用户已评价");
			setOrderField(id, "order_status", "8");
			return ok("评价成功", "");
		default:
			return fail("未知的订单操作");
		}
	}

	private String submit(String user, Map<String, String> f, Map<String, StubServer.Upload> up) {
		int price;
		try {
			String bonus = v(f, "order_bonus");
			price = Integer.parseInt(v(f, "order_price")) + (bonus.isEmpty() ? 0 : Integer.parseInt(bonus));
		} catch (NumberFormatException e) {
			return fail("订单价格有误");
		}
		String id = now("yyyyMMdd") + String.format("%04d", ++orderSeq);
		Map<String, String> o = new LinkedHashMap<>();
		for (String k : ORDER_KEYS)
			o.put(k, "");
		for (Map.Entry<String, String> e : f.entrySet())
			if (!List.of("token", "type", "subtype", "usertype").contains(e.getKey()))
				o.put(e.getKey(), e.getValue());
		// the price due includes the tip
		o.put("order_price", String.valueOf(price));
		o.put("orderid", id);
		o.put("ispay", "0");
		o.put("order_status", "0");
		o.put("user", user);
		for (int i = 1; i <= 3; i++) {
			StubServer.Upload u = up.get("pic" + i);
			String name = null;
			if (u != null && u.bytes.length > 0) {
				int dot = u.filename.lastIndexOf('.');
				name = id + "_" + i + (dot < 0 ? ".jpg" : u.filename.substring(dot));
				files.put(name, u.bytes);
			}
			o.put("pic" + i, name == null ? "" : HOST + "/upload/" + name);
		}
		orders.put(id, o);
		addLog(id, "订单已提交,等待支付");
		return ok("订单提交成功", id);
	}

	private String address(String user, Map<String, String> f) {
		String sub = v(f, "subtype");
		Map<String, String> a = addresses.get(v(f, "useraddrid"));
		if (a != null && !user.equals(a.get("user")))
			a = null;
		if (sub.equals("getaddr")) {
			List<Map<String, String>> mine = new ArrayList<>();
			for (Map<String, String> b : addresses.values())
				if (user.equals(b.get("user")))
					mine.add(b);
			return ok("查询成功", mine);
		}
		if (sub.equals("deleteaddr")) {
			if (a == null)
				return fail("地址不存在");
			addresses.remove(a.get("useraddrid"));
			return ok("删除成功", "");
		}
		if (!sub.equals("addaddr"))
			return fail("未知的地址操作");
		if (a == null) {
			a = new LinkedHashMap<>();
			for (String k : ADDR_KEYS)
				a.put(k, "");
			a.put("useraddrid", String.valueOf(++addrSeq));
			a.put("user", user);
			addresses.put(a.get("useraddrid"), a);
		}
		for (String k : ADDR_KEYS)
			if (!k.equals("useraddrid") && f.containsKey(k))
				a.put(k, v(f, k));
		// one default per address type
		if (a.get("is_default").equals("1"))
			for (Map<String, String> b : addresses.values())
				if (b != a && user.equals(b.get("user")) && a.get("addrtype").equals(b.get("addrtype")))
					b.put("is_default", "0");
		return ok("保存成功", a.get("useraddrid"));
	}

	private String price(Map<String, String> f) {
		double[] from = gis(v(f, "initial_addr_gis"));
		double[] to = gis(v(f, "target_addr_gis"));
		if (from == null || to == null)
			return fail("地址坐标有误,请重新选择地址");
		double kg;
		try {
			kg = Double.parseDouble(v(f, "weigth"));
		} catch (NumberFormatException e) {
			return fail("物品重量有误");
		}
		if (kg < 0)
			return fail("物品重量有误");
		// great-circle distance, haversine
		double dLat = Math.toRadians(to[1] - from[1]);
		double dLng = Math.toRadians(to[0] - from[0]);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(from[1])) * Math.cos(Math.toRadians(to[1])) * Math.pow(Math.sin(dLng / 2), 2);
		double km = 2 * 6371.0 * Math.asin(Math.sqrt(h));
		JsonObject t = data.getAsJsonObject("tariff");
		double baseKm = t.get("base_km").getAsDouble();
		double baseKg = t.get("base_kg").getAsDouble();
		int base = t.get("base").getAsInt();
		int overKm = (int) Math.ceil(Math.max(0, km - baseKm)) * t.get("per_km").getAsInt();
		int overKg = (int) Math.ceil(Math.max(0, kg - baseKg)) * t.get("per_kg").getAsInt();
		int total = base + overKm + overKg;
		String desc = "起步价" + base + "元(" + num(baseKm) + "公里、" + num(baseKg) + "公斤内)"
				+ (overKm > 0 ? ",超距" + overKm + "元" : "") + (overKg > 0 ? ",超重" + overKg + "元" : "");
		boolean urgent = km <= t.get("urgent_km").getAsDouble();
		int u1 = t.get("urgent1").getAsInt();
		int u2 = t.get("urgent2").getAsInt();
		Map<String, String> p = new LinkedHashMap<>();
		p.put("distance", String.format(Locale.US, "%.1f", km));
		p.put("price", String.valueOf(total));
		p.put("price_desc", desc);
		p.put("price1", urgent ? String.valueOf(total + u1) : "");
		p.put("price_desc1", urgent ? desc + ",1小时加急加" + u1 + "元" : "");
		p.put("price2", urgent ? String.valueOf(total + u2) : "");
		p.put("price_desc2", urgent ? desc + ",2小时加急加" + u2 + "元" : "");
		p.put("factprice", String.valueOf(total));
		return ok("计算成功", p);
	}

	/** The Alipay order string for the user's unpaid orders (ids joined by "-"). */
	private String alipay(String user, String ids) {
		long total = 0;
		StringBuilder subject = new StringBuilder();
		for (String id : ids.split("-")) {
			Map<String, String> o = orders.get(id);
			if (o == null || !user.equals(o.get("user")))
				return fail("订单不存在");
			if (!o.get("ispay").equals("0"))
				return fail("订单已支付");
			total += Long.parseLong(o.get("order_price"));
			subject.append(subject.length() > 0 ? "," : "").append(o.get("ordername").replace("\"", ""));
		}
		JsonObject a = data.getAsJsonObject("alipay");
		String s = "partner=\"" + a.get("partner").getAsString() + "\"";
		s += "&seller_id=\"" + a.get("seller").getAsString() + "\"";
		s += "&out_trade_no=\"" + ids + "\"";
		s += "&subject=\"" + subject + "\"";
		s += "&body=\"订单号:" + ids + "\"";
		s += "&total_fee=\"" + total + "\"";
		s += "&notify_url=\"" + a.get("notify_url").getAsString() + "\"";
		s += "&service=\"mobile.securitypay.pay\"";
		s += "&payment_type=\"1\"";
		s += "&_input_charset=\"utf-8\"";
		s += "&it_b_pay=\"30m\"";
		s += "&return_url=\"m.alipay.com\"";
		return ok("获取支付信息成功", s);
	}

	// ---- helpers ----

	private String ok(String message, Object result) {
		return envelope(0, message, result);
	}

	private String fail(String message) {
		return envelope(1, message, "");
	}

	private String envelope(int status, String message, Object result) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("message", message);
		o.add("result", gson.toJsonTree(result));
		return o.toString();
	}

	private static String v(Map<String, String> f, String key) {
		String s = f.get(key);
		return s == null ? "" : s.trim();
	}

	/** "lng,lat", or null when not a coordinate pair. */
	private static double[] gis(String s) {
		String[] p = s.split(",");
		try {
			double lng = Double.parseDouble(p[0].trim());
			double lat = Double.parseDouble(p[1].trim());
			return p.length == 2 && Math.abs(lng) <= 180 && Math.abs(lat) <= 90 ? new double[] { lng, lat } : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String num(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	private static String name(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** A solid banner image. */
	private static byte[] png(Color color) {
		BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				img.setRGB(x, y, color.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
