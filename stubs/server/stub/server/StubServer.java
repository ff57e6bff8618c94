// 应用后台服务器的替身（只供测试和本机启动使用）：启动、路由、HTTP 收发、令牌、短信验证码、图片
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	// Robolectric 可能在多个沙箱类加载器里各加载一次本类，所以运行中的实例登记在系统属性里
	private static final String RUNNING = "stub.server.running";
	private static final String TABLES = "stub.server.tables";
	// 测试用：替换运行中实例数据里的一项（如版本信息、文章列表）
	private static final String PUT = "stub.server.put";

	static final SecureRandom RANDOM = new SecureRandom();

	// 数据文件的内容（内存中修改，reset 时重新读取）
	static JSONObject db;
	// 令牌 -> 用户id
	static final Map<String, String> tokens = new HashMap<String, String>();
	// "手机号|用途" -> 验证码
	static final Map<String, String> smsCodes = new HashMap<String, String>();
	// 上传的图片：路径 -> 内容
	static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	public static synchronized void start() {
		if (System.getProperties().get(RUNNING) != null)
			return;
		try {
			load();
			HttpHandler handler = new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws IOException {
					serve(ex);
				}
			};
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", handler);
			http.start();
			KeyStore ks = KeyStore.getInstance("JKS");
			char[] pass = "changeit".toCharArray();
			InputStream in = new FileInputStream(System.getProperty("stub.keystore"));
			try {
				ks.load(in, pass);
			} finally {
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", handler);
			https.start();
		} catch (Exception e) {
			throw new RuntimeException("替身服务器启动失败", e);
		}
		// 别的类加载器里的 reset 通过这个 Runnable 找到运行中的实例
		System.getProperties().put(RUNNING, new Runnable() {
			@Override
			public void run() {
				load();
			}
		});
		System.getProperties().put(TABLES, new java.util.function.Function<String, String>() {
			@Override
			public String apply(String table) {
				synchronized (StubServer.class) {
					return db.optJSONArray(table).toString();
				}
			}
		});
		System.getProperties().put(PUT, new java.util.function.BiConsumer<String, String>() {
			@Override
			public void accept(String key, String json) {
				synchronized (StubServer.class) {
					try {
						db.put(key, json.startsWith("[") ? new JSONArray(json) : new JSONObject(json));
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}
		});
	}

	// 测试查看服务器保存的数据：数据文件里某个数组当前的 JSON 文本
	@SuppressWarnings("unchecked")
	public static String table(String name) {
		start();
		return ((java.util.function.Function<String, String>) System.getProperties().get(TABLES)).apply(name);
	}

	// 恢复到数据文件的初始状态
	public static void reset() {
		start();
		((Runnable) System.getProperties().get(RUNNING)).run();
	}

	// 测试用：把数据文件里的一项换成给定的 JSON（reset 时恢复），如 put("version", "{...}")
	@SuppressWarnings("unchecked")
	public static void put(String key, String json) {
		start();
		((java.util.function.BiConsumer<String, String>) System.getProperties().get(PUT)).accept(key, json);
	}

	// 最近一次发给该手机号的短信（验证码或成员激活码），从日志里读；没有时为 null
	public static String lastSmsCode(String mobile) throws IOException {
		String code = null;
		if (!logFile().isFile())
			return null;
		String head = "SMS to " + mobile + ": ";
		for (String line : Files.readAllLines(logFile().toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith(head))
				code = line.substring(head.length());
		}
		return code;
	}

	static synchronized void load() {
		try {
			byte[] data = Files.readAllBytes(new File(dataDir(), "data.json").toPath());
			db = new JSONObject(new String(data, StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new RuntimeException("读取数据文件失败", e);
		}
		tokens.clear();
		smsCodes.clear();
		uploads.clear();
	}

	static File dataDir() {
		return new File(System.getProperty("stub.data", "stubs/server/data"));
	}

	static File logFile() {
		return new File(System.getProperty("stub.log", "target/stub-server.log"));
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		String type;
		try {
			if (path.startsWith("/v1/")) {
				Req r = new Req(ex);
				JSONObject reply;
				synchronized (StubServer.class) {
					reply = route(path.substring(4), r);
				}
				if (reply == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				out = reply.toString().getBytes(StandardCharsets.UTF_8);
				type = "application/json;charset=UTF-8";
			} else {
				out = image(path);
				if (out == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				type = path.endsWith(".png") ? "image/png" : "image/jpeg";
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = reply("500", "服务器内部错误", "").toString().getBytes(StandardCharsets.UTF_8);
			type = "application/json;charset=UTF-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	// 路径 -> 处理方法；未知路径返回 null（404）
	private static JSONObject route(String op, Req r) throws Exception {
		switch (op) {
		case "systems/version": return ok(db.getJSONObject("version"));
		case "users/login": return Accounts.login(r);
		case "users/logout": return Accounts.logout(r);
		case "smss/send": return Accounts.sendCode(r);
		case "smss/vipbind": return Accounts.bind(r);
		case "users/pwdreset": return Accounts.resetPwd(r);
		case "users/baseinfosave": return Accounts.saveInfo(r);
		case "users/baseinfoget": return Accounts.getInfo(r);
		case "users/famliylist": return Accounts.familyList(r);
		case "port=pin_check": return Accounts.pinCheck(r);
		case "users/pin_set": return Accounts.pinSet(r);
		case "users/user_info": return Accounts.userInfo(r);
		case "users/user_head": return Accounts.userHead(r);
		case "users/advice": return Accounts.feedback(r);
		case "vipcards/activate": return Cards.check(r);
		case "vipcards/apply": return Cards.apply(r);
		case "vipcards/famliyadd": return Cards.addMember(r);
		case "smss/sendvcard": return Cards.sendMemberCode(r);
		case "vipcards/sendlist": return Cards.sentList(r);
		case "vipcards/servicelist": return ok(db.getJSONArray("services"));
		case "vipcards/buy": return Cards.order(r);
		case "healreports/report_list": return Health.reportList(r);
		case "healreports/photo_upload": return Health.upload(r);
		case "healreports/report_archived": return Health.report(r);
		case "healreports/report_explain": return Health.explain(r, "reports", "reportid");
		case "healreports/advice_get": return Health.explain(r, "advice", "adviceid");
		case "healreports/report_share": return Health.share(r, "reports", "reportid");
		case "healreports/advice_share": return Health.share(r, "advice", "adviceid");
		case "healreports/advice_list": return Health.adviceList(r);
		case "healreports/indicator_trace_list": return Health.traceList(r);
		case "healreports/indicator_trace": return Health.trace(r);
		case "healreports/indicator_trace_add": return Health.traceAdd(r);
		case "healreports/photowall": return Health.photoWall(r);
		case "healreports/question": return Health.question(r);
		case "abouts/aboutlist": return Info.aboutList();
		case "abouts/about": return Info.about(r);
		case "abouts/manual": return Info.manual(r);
		case "ims/qna": return ok(db.getJSONArray("qna"));
		case "ims/doctor_resume": return Info.doctor(r);
		default: return null;
		}
	}

	// 静态占位图（数据目录）或上传的图片（内存）
	private static byte[] image(String path) throws IOException {
		synchronized (StubServer.class) {
			if (uploads.containsKey(path))
				return uploads.get(path);
		}
		if (path.startsWith("/images/") && path.indexOf("..") < 0) {
			File f = new File(dataDir(), path.substring(8));
			if (f.isFile())
				return Files.readAllBytes(f.toPath());
		}
		return null;
	}

	// 应答信封：{"error","error_msg","body"}
	static JSONObject reply(String error, String msg, Object body) {
		JSONObject o = new JSONObject();
		try {
			o.put("error", error);
			o.put("error_msg", msg);
			o.put("body", body);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return o;
	}

	static JSONObject ok(Object body) {
		return reply("0", "成功", body);
	}

	static JSONObject fail(String msg) {
		return reply("1", msg, "");
	}

	// 令牌对应的用户；令牌未知或与 user_id 不符时返回 null
	static JSONObject auth(Req r) {
		String uid = tokens.get(r.get("user_token"));
		if (uid == null || (!r.get("user_id").equals("") && !r.get("user_id").equals(uid)))
			return null;
		return find("users", "userid", uid);
	}

	static JSONObject badToken() {
		return reply("101", "登录已失效，请重新登录", "");
	}

	// 用户本人或其家庭成员；不属于该用户时返回 null
	static JSONObject person(JSONObject user, String id) {
		JSONObject p = find("users", "userid", id);
		if (p == null)
			return null;
		String uid = user.optString("userid");
		return id.equals(uid) || p.optString("owner").equals(uid) ? p : null;
	}

	// 用户的家庭成员（不含本人）
	static List<JSONObject> members(String owner) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : rows("users", "owner", owner))
			if (!p.optString("userid").equals(owner))
				list.add(p);
		return list;
	}

	// 用户（成员则为其主账号）绑定的帮卡
	static JSONObject cardOf(JSONObject user) {
		for (JSONObject c : rows("cards", "owner", user.optString("owner")))
			if (c.optString("type").equals("V"))
				return c;
		return null;
	}

	// 剩余的成员名额；只有主账号能添加成员
	static int placesLeft(JSONObject user) {
		if (!user.optString("main_user").equals("1"))
			return 0;
		JSONObject card = cardOf(user);
		int total = card == null ? 0 : Integer.parseInt(card.optString("quota"));
		return Math.max(0, total - members(user.optString("owner")).size());
	}

	static JSONObject newUser(String owner, String relation, String mainUser) throws Exception {
		String id = nextId("users", "userid");
		JSONObject u = obj("userid", id, "owner", owner.equals("") ? id : owner, "mobile", "", "password", "", "name", "",
				"sex", "", "birthday", "", "height", "", "weight", "", "relation", relation, "main_user", mainUser,
				"activate", "0", "hx_name", "bk" + id, "hx_pwd", randomHex(8), "is_pin", "0", "pin", "",
				"head_url", "", "login_num", "0", "area", "", "address", "");
		db.getJSONArray("users").put(u);
		return u;
	}

	static String newToken(String uid) {
		String t = randomHex(16);
		tokens.put(t, uid);
		return t;
	}

	static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	// 发短信：随机6位验证码，记到日志
	static void sendSms(String mobile, String purpose) throws IOException {
		// The code is only printed and appended to the log file, where lastSmsCode finds it; this
		// stub sends no text message, whereas the real server's smss/send is meant to deliver the
		// code to the phone.
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		smsCodes.put(mobile + "|" + purpose, code);
		log("SMS to " + mobile + ": " + code);
	}

	// 校验验证码，对了就作废
	static boolean checkSms(String mobile, String purpose, String code) {
		String key = mobile + "|" + purpose;
		if (code == null || !code.equals(smsCodes.get(key)))
			return false;
		smsCodes.remove(key);
		return true;
	}

	static void log(String line) throws IOException {
		System.out.println(line);
		File f = logFile();
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f, true);
		try {
			w.write(line + "\n");
		} finally {
			w.close();
		}
	}

	static JSONObject obj(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	// 某个数组里字段等于某值的所有行（key 为 null 时取全部）
	static List<JSONObject> rows(String table, String key, String value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray a = db.optJSONArray(table);
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (key == null || o.optString(key).equals(value))
				list.add(o);
		}
		return list;
	}

	// 按 create_time 从新到旧
	static void newestFirst(List<JSONObject> list) {
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(Long.parseLong(b.optString("create_time")), Long.parseLong(a.optString("create_time")));
			}
		});
	}

	static boolean isMobile(String s) {
		return s.matches("1\\d{10}");
	}

	// 数字且在范围内（min/max 为空时不限）
	static boolean inRange(String s, String min, String max) {
		try {
			double v = Double.parseDouble(s);
			return (min.equals("") || v >= Double.parseDouble(min)) && (max.equals("") || v <= Double.parseDouble(max));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// 时间戳（秒）按北京时间格式化
	static String date(String seconds, String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return f.format(new Date(Long.parseLong(seconds) * 1000));
	}

	// 周岁；生日未填时为""
	static String age(JSONObject p) {
		String b = p.optString("birthday");
		if (b.equals(""))
			return "";
		String born = date(b, "yyyyMMdd"), today = date(now(), "yyyyMMdd");
		return String.valueOf((Integer.parseInt(today) - Integer.parseInt(born)) / 10000);
	}

	// 在数据文件某个数组里按字段查找
	static JSONObject find(String table, String key, String value) {
		JSONArray a = db.optJSONArray(table);
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && o.optString(key).equals(value))
				return o;
		}
		return null;
	}

	// 新编号：表里最大编号加一
	static String nextId(String table, String key) {
		JSONArray a = db.optJSONArray(table);
		long max = 0;
		for (int i = 0; a != null && i < a.length(); i++)
			max = Math.max(max, Long.parseLong(a.optJSONObject(i).optString(key, "0")));
		return String.valueOf(max + 1);
	}

	// 当前时间戳（秒）；Robolectric 会改写 System.currentTimeMillis，所以取 java.time 的真时间
	static String now() {
		return String.valueOf(java.time.Instant.now().getEpochSecond());
	}

	// 保存上传的图片，返回访问路径
	static String saveUpload(byte[] data) {
		String path = "/uploads/" + randomHex(8) + ".jpg";
		uploads.put(path, data);
		return path;
	}

	// 一个请求：表单字段和上传的文件
	static class Req {
		final Map<String, String> fields = new HashMap<String, String>();
		final List<byte[]> files = new ArrayList<byte[]>();

		Req(HttpExchange ex) throws IOException {
			String q = ex.getRequestURI().getRawQuery();
			if (q != null)
				parseForm(q);
			byte[] body = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/form-data"))
				parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
			else if (body.length > 0)
				parseForm(new String(body, StandardCharsets.ISO_8859_1));
		}

		String get(String name) {
			String v = fields.get(name);
			return v == null ? "" : v.trim();
		}

		private void parseForm(String s) throws IOException {
			for (String pair : s.split("&")) {
				if (pair.length() == 0)
					continue;
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			}
		}

		// multipart/form-data：按分隔线切开，有 filename 的是文件，其余是文字字段
		private void parseMultipart(byte[] body, String boundary) {
			byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, sep, 0);
			while (pos >= 0) {
				int start = pos + sep.length;
				if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-'))
					break;
				int next = indexOf(body, sep, start);
				if (next < 0)
					break;
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (headEnd > 0 && headEnd < next) {
					String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
					// 内容以 CRLF 结尾，然后是下一条分隔线
					byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
					String name = attr(head, "name");
					if (head.contains("filename="))
						files.add(content);
					else if (name != null)
						fields.put(name, new String(content, StandardCharsets.UTF_8));
				}
				pos = next;
			}
		}

		private static String attr(String head, String key) {
			int i = head.indexOf("; " + key + "=\"");
			if (i < 0)
				return null;
			int from = i + key.length() + 4;
			return head.substring(from, head.indexOf('"', from));
		}

		private static int indexOf(byte[] a, byte[] b, int from) {
			outer: for (int i = from; i <= a.length - b.length; i++) {
				for (int j = 0; j < b.length; j++)
					if (a[i + j] != b[j])
						continue outer;
				return i;
			}
			return -1;
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				bo.write(buf, 0, n);
			return bo.toByteArray();
		}
	}
}
