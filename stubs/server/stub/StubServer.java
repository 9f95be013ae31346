// Stand-in for the app's own HTTP server (paths ruanxin_u/, app_u/, shop_u/ on 203.0.113.x), which can't be had.
// JDK only. Reached through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT: requests arrive in proxy form and are routed by
// URI path, the host is ignored. Catalogue data comes from stubs/server/seed.json (read at start, relative to the working
// directory, or -Dstub.seed=FILE); users, tokens, portraits, wallpapers, fly papers, catches, comments and uploaded files are
// kept in memory while it runs. Run: java stubs/server/stub/StubServer.java [port]   (default 18080)
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

	/** shop/fun/list 的 type 字符串，与 R.array.fun_complex_type 相同（0 视频 1 音乐 2 图片 3 书），也是种子文件里各列表的键 */
	static final String[] FUN_TYPES = {"video", "music", "pic", "ebook"};
	/**
	 * Splits API calls from file requests. The optional ruanxin_u, app_u or shop_u prefix and any
	 * trailing slashes fall outside group 1, so "/app_u/user/init/" yields "/user/init", which api
	 * switches on. A path outside user, shop or msg does not match and goes to media.
	 */
	static final Pattern API = Pattern.compile("^(?:/(?:ruanxin_u|app_u|shop_u))?(/(?:user|shop|msg)/.+?)/*$");

	/**
	 * Set after a successful start and also when the port is already taken, so any later start
	 * call returns at once.
	 */
	private static boolean started;
	/**
	 * Only main turns this on, so a server started inside another program logs no requests.
	 */
	private static boolean verbose;
	/**
	 * The parsed seed document. list reads catalogue arrays straight from it, while users and
	 * papers are copied out at load.
	 */
	static Map<String, Object> seed;
	/**
	 * Holds the seed users plus those made by newUser; every authenticated call finds its user
	 * here by the token header.
	 */
	static final List<Map<String, Object>> users = new ArrayList<>();
	/**
	 * Each fly paper carries a caught list of user ids and a comments list holding the same maps
	 * as messages.
	 */
	static final List<Map<String, Object>> papers = new ArrayList<>();
	static final List<Map<String, Object>> messages = new ArrayList<>();
	static final List<Map<String, Object>> applications = new ArrayList<>();
	/**
	 * Keys are the paths store returns, and media checks them before generating any content.
	 */
	static final Map<String, Object[]> uploads = new HashMap<>(); // path -> {content type, bytes}
	/**
	 * One counter shared by application ids, paper and message ids, uploaded portrait ids and
	 * upload file names, so numbers never repeat across kinds. It only changes during api calls,
	 * which hold the class lock.
	 */
	static int seq;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		verbose = true;
		start(port);
		System.out.println("StubServer on 127.0.0.1:" + port);
		// Nothing counts this latch down. The wait keeps the JVM alive, since every server thread
		// is a daemon.
		new CountDownLatch(1).await();
	}

	/** 启动服务（同一 JVM 内只启动一次）；端口已被占用时认为已有服务在运行，直接返回 */
	public static synchronized void start(int port) {
		if (started) return;
		try {
			HttpServer server;
			try {
				// Binds to loopback only, with a backlog of 50 pending connections.
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
			} catch (BindException e) {
				// load is skipped as well, so seed stays unset in this JVM.
				started = true;
				return;
			}
			// Loaded before the context is registered, so no request can see seed while it is
			// still null.
			load();
			server.createContext("/", StubServer::handle);
			// Eight daemon worker threads; API calls still run one at a time under the class lock
			// in handle.
			server.setExecutor(Executors.newFixedThreadPool(8, r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			// 从守护线程启动，HttpServer 的分发线程继承守护属性，测试 JVM 可以正常退出
			Thread t = new Thread(server::start);
			t.setDaemon(true);
			t.start();
			// HttpServer.start returns once its dispatcher is running, so this join only waits for
			// startup, and started is set after it.
			t.join();
			started = true;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@SuppressWarnings("unchecked")
	static void load() throws IOException {
		String f = System.getProperty("stub.seed", "stubs/server/seed.json");
		seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8));
		// Each seed user is copied and given a fresh token and huanxin_pwd, so tokens change on
		// every restart and the seed map stays untouched. reg_time and last_login_time are filled
		// only where the seed lacks them.
		for (Map<String, Object> u : list("users")) {
			Map<String, Object> c = new LinkedHashMap<>(u);
			c.put("token", UUID.randomUUID().toString().replace("-", ""));
			c.put("huanxin_pwd", UUID.randomUUID().toString().substring(0, 8));
			c.putIfAbsent("reg_time", now());
			c.putIfAbsent("last_login_time", now());
			users.add(c);
		}
		for (Map<String, Object> p : list("papers")) {
			Map<String, Object> c = new LinkedHashMap<>(p);
			// Any caught or comments values in the seed are replaced by empty lists, which the
			// catch and comment calls then fill.
			c.put("caught", new ArrayList<String>());
			c.put("comments", new ArrayList<Map<String, Object>>());
			papers.add(c);
		}
	}

	// ---------------------------------------------------------------- HTTP

	static void handle(HttpExchange ex) throws IOException {
		// The body is read in full before routing, even for file requests. An unknown API path
		// gives HTTP 404 with code 404, and a Fail gives HTTP 200 with the Fail's code. Any other
		// RuntimeException, including a JSON parse error, gives 400, and anything else, such as an
		// I/O error, gives 500 in plain text. The exchange is always closed in finally.
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " (" + body.length + " bytes)");
			Matcher m = API.matcher(path == null ? "" : path);
			if (!m.matches()) {
				media(ex, path);
				return;
			}
			int status = 200;
			byte[] out;
			try {
				List<Object[]> files = new ArrayList<>();
				Map<String, Object> p = params(ex, body, files);
				String token = ex.getRequestHeaders().getFirst("token");
				// The lock runs every API call one at a time, because api changes users, papers,
				// messages, applications, uploads and seq with no other locking. media takes the
				// same lock to read uploads.
				synchronized (StubServer.class) {
					List<?> results = api(m.group(1), p, token, files);
					if (results == null) status = 404;
					out = json(results == null ? map("code", 404, "msg", "no such call: " + path, "results", List.of())
							: map("code", 0, "msg", "success", "results", results));
				}
			} catch (Fail f) {
				out = json(map("code", f.code, "msg", f.getMessage(), "results", List.of()));
			} catch (RuntimeException e) {
				status = 400;
				out = json(map("code", 400, "msg", "bad request: " + e, "results", List.of()));
			}
			send(ex, status, "application/json;charset=UTF-8", out);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	static byte[] json(Object o) {
		StringBuilder b = new StringBuilder();
		Json.write(b, o);
		return b.toString().getBytes(StandardCharsets.UTF_8);
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
		// A length of -1 tells HttpExchange there is no body, while 0 would mean a chunked reply,
		// so an empty body also uses -1. HEAD gets headers only.
		ex.sendResponseHeaders(code, head ? -1 : b.length == 0 ? -1 : b.length);
		if (!head && b.length > 0) try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	/** 请求参数：查询串、JSON 体、表单体，或 multipart（params 部分是 JSON，带 filename 的部分是文件） */
	@SuppressWarnings("unchecked")
	static Map<String, Object> params(HttpExchange ex, byte[] body, List<Object[]> files) {
		// Query parameters go in first, so a body key with the same name overwrites them. For
		// multipart the body is also decoded as ISO-8859-1, where each char is one byte. String
		// indices therefore equal byte offsets, and copyOfRange can cut file data out of the raw
		// body unchanged.
		Map<String, Object> p = new LinkedHashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		ct = ct == null ? "" : ct;
		// The trimmed body is parsed as JSON when it starts with '{' and as form encoding
		// otherwise.
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (ct.toLowerCase().startsWith("multipart/")) {
			Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
			if (!bm.find()) throw new IllegalArgumentException("multipart without boundary");
			String bd = "--" + bm.group(1), all = new String(body, StandardCharsets.ISO_8859_1);
			int pos = all.indexOf(bd);
			// Each pass handles one part. The loop stops at the closing boundary, which is
			// followed by "--", or when a part lacks a blank line or a following boundary.
			while (pos >= 0 && !all.startsWith("--", pos + bd.length())) {
				// st is just past the boundary, he is the blank line that ends the part headers,
				// and next is the CRLF before the next boundary, so the data runs from he + 4 up
				// to next.
				int st = pos + bd.length(), he = all.indexOf("\r\n\r\n", st), next = he < 0 ? -1 : all.indexOf("\r\n" + bd, he + 4);
				if (next < 0) break;
				// The headers are re-read as UTF-8 so that non-ASCII file names survive.
				String head = new String(all.substring(st, he).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				byte[] data = Arrays.copyOfRange(body, he + 4, next);
				String name = attr(head, "name"), fn = attr(head, "filename");
				Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(head);
				String ptype = tm.find() ? tm.group(1).trim() : null;
				// A part with a filename becomes a file entry of field name, file name, content
				// type or null, and bytes. A part named params is JSON merged into p, and any
				// other named part becomes a string value.
				if (fn != null) files.add(new Object[]{name, fn, ptype, data});
				else if ("params".equals(name)) p.putAll((Map<String, Object>) Json.parse(new String(data, StandardCharsets.UTF_8)));
				else if (name != null) p.put(name, new String(data, StandardCharsets.UTF_8));
				// Skipping the CRLF lands pos on the next boundary's dashes.
				pos = next + 2;
			}
		} else if (text.startsWith("{")) {
			p.putAll((Map<String, Object>) Json.parse(text));
		} else if (!text.isEmpty()) {
			form(text, p);
		}
		return p;
	}

	static String attr(String head, String key) {
		// The \b keeps key "name" from matching inside filename="...", since the "e" before it
		// leaves no word boundary. The first match wins.
		Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static void form(String q, Map<String, Object> p) {
		if (q == null || q.isEmpty()) return;
		// Pairs with no '=' or an empty key are dropped, and a later duplicate overwrites an
		// earlier one. URLDecoder turns '+' into a space.
		for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	// ---------------------------------------------------------------- API

	static final class Fail extends RuntimeException {
		/**
		 * Every Fail raised in api uses code 1.
		 */
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** 按路径（已去掉 ruanxin_u/app_u/shop_u 前缀）作答，返回 results 数组；未知路径返回 null */
	@SuppressWarnings("unchecked")
	static List<?> api(String r, Map<String, Object> p, String token, List<Object[]> files) {
		// me is null when the token header is missing or matches no user, since find returns null
		// for a null value. Calls that need a user pass it through need, which raises a Fail.
		Map<String, Object> me = find(users, "token", token);
		switch (r) {
			case "/user/init": {
				String tid = str(p.get("terminalId"));
				// A blank terminalId counts as absent. The user is the one with that terminalId,
				// else the token's user, else a new user keyed by the terminalId or by an anon-
				// id.
				if (tid != null && tid.trim().isEmpty()) tid = null;
				Map<String, Object> u = tid != null ? find(users, "terminalId", tid) : me;
				if (u == null) u = newUser(tid != null ? tid : "anon-" + UUID.randomUUID());
				if (p.get("terminal") != null) u.put("terminal", str(p.get("terminal")));
				if (p.get("terminalType") != null) u.put("terminalType", str(p.get("terminalType")));
				u.put("last_login_time", now());
				// A wallpaper URL falls back to an empty string when the user's id matches no seed
				// wallpaper.
				Map<String, Object> wb = find(list("wallpapers"), "id", u.get("wall_back")), wc = find(list("wallpapers"), "id", u.get("wall_chat"));
				return List.of(map("token", u.get("token"), "huanxin_id", u.get("id"), "huanxin_pwd", u.get("huanxin_pwd"), "nickname", u.get("nickname"),
						"loginInfoList", List.of(map("loginid", u.get("terminalId"), "loginType", "terminal"), map("loginid", account(u), "loginType", "account")),
						"headPortrait", map("id", u.get("portrait_id"), "sourceUrl", portraitUrl(u)),
						"wall_back_url", wb == null ? "" : wb.get("sourceUrl"), "wall_chat_url", wc == null ? "" : wc.get("sourceUrl")));
			}
			case "/user/portrait_list":
				return page(list("portraits"), p);
			case "/user/headupload": {
				Map<String, Object> u = need(me);
				String pid = str(p.get("portrait_id"));
				Object[] f = files.isEmpty() ? null : files.get(0);
				// A portrait_id wins over an uploaded file. Removing portrait_url lets portraitUrl
				// fall back to the catalogue entry.
				if (pid != null) {
					if (find(list("portraits"), "id", pid) == null) throw new Fail(1, "no such portrait: " + pid);
					u.put("portrait_id", pid);
					u.remove("portrait_url");
				} else if (f != null) {
					String url = store(f);
					// store has just incremented seq, so the id matches the upload path: with seq
					// at 7, the file is stored as /files/upload/8_x.png and the id is up8.
					u.put("portrait_id", "up" + seq);
					u.put("portrait_url", url);
				} else throw new Fail(1, "neither portrait_id nor file");
				return List.of(map("id", u.get("portrait_id"), "sourceUrl", portraitUrl(u)));
			}
			case "/user/square/list": {
				List<Map<String, Object>> out = new ArrayList<>();
				for (Map<String, Object> u : users) // 广场只列出其他用户
					if (u != me) out.add(map("id", u.get("id"), "nickname", u.get("nickname"), "sex", u.getOrDefault("sex", 0), "portrait_id", u.get("portrait_id"),
							"source_url", portraitUrl(u), "wall_back", u.get("wall_back"), "wall_chat", u.get("wall_chat"),
							"reg_time", u.get("reg_time"), "last_login_time", u.get("last_login_time"), "falseMoney", 0, "realname", 0));
				// Entries are rebuilt with falseMoney and realname fixed at 0, then paged like the
				// seed lists.
				return page(out, p);
			}
			case "/user/wall/back/update": {
				Map<String, Object> u = need(me);
				// The wallpaper must exist in the seed. Only its id is kept on the user, and its
				// URL is returned.
				Map<String, Object> w = find(list("wallpapers"), "id", str(p.get("wall_back")));
				if (w == null) throw new Fail(1, "no such wallpaper: " + p.get("wall_back"));
				u.put("wall_back", w.get("id"));
				return List.of(map("wall_back", w.get("id"), "wall_back_url", w.get("sourceUrl")));
			}
			case "/user/business/apply": {
				Map<String, Object> a = new LinkedHashMap<>(p);
				// Every request parameter is stored as sent, plus a new a-prefixed id and the
				// caller's user id.
				a.put("id", "a" + (++seq));
				a.put("userid", need(me).get("id"));
				applications.add(a);
				return List.of(map("id", a.get("id")));
			}
			case "/shop/wallpaper/list":
				return page(list("wallpapers"), p);
			case "/shop/expression":
				return list("expressions");
			case "/msg/sendfetion": {
				Map<String, Object> u = need(me);
				String ico = str(p.get("fetion_ico"));
				// Accepts exactly a1 to a20, so a0, a01 and a21 are rejected.
				if (ico == null || !ico.matches("a([1-9]|1[0-9]|20)")) throw new Fail(1, "fetion_ico must be a1..a20");
				int type = num(p.get("type"), 1);
				String src = files.isEmpty() ? null : store(files.get(0));
				// Type 1 is plain text; any other type needs an uploaded file.
				if (type != 1 && src == null) throw new Fail(1, "type " + type + " needs a file");
				while (find(papers, "id", "f" + (++seq)) != null) ;
				Map<String, Object> f = map("id", "f" + seq, "userid", u.get("id"), "content_type", type, "content", str(p.get("text")),
						"source_url", src, "icon", ico, "time", now(), "caught", new ArrayList<String>(), "comments", new ArrayList<Map<String, Object>>());
				papers.add(f);
				return List.of(map("fetion_id", f.get("id")));
			}
			case "/msg/selectFetionList": {
				// pageNo 在客户端写死为 2，忽略它：返回当前用户没捡过的最新 pageSize 张
				int size = num(p.get("pageSize"), 5);
				List<Map<String, Object>> out = new ArrayList<>();
				// Walks back from the newest paper and skips those the caller already caught; with
				// no token nothing is skipped. Each entry carries the live comments list, not a
				// copy.
				for (int i = papers.size() - 1; i >= 0 && out.size() < size; i--) {
					Map<String, Object> f = papers.get(i);
					if (me != null && ((List<?>) f.get("caught")).contains(me.get("id"))) continue;
					Map<String, Object> s = find(users, "id", f.get("userid"));
					out.add(map("id", f.get("id"), "userid", f.get("userid"), "content_type", f.get("content_type"), "content", f.get("content"),
							"source_url", f.get("source_url"), "icon", f.get("icon"), "head_source_url", s == null ? null : portraitUrl(s),
							"catch_count", ((List<?>) f.get("caught")).size(), "comments", f.get("comments")));
				}
				return out;
			}
			case "/msg/usergetfetion": {
				Map<String, Object> u = need(me), f = paper(p);
				List<Object> caught = (List<Object>) f.get("caught");
				// A user is counted once per paper, so catching it again leaves catch_count
				// unchanged.
				if (!caught.contains(u.get("id"))) caught.add(u.get("id"));
				return List.of(map("fetion_id", f.get("id"), "catch_count", caught.size()));
			}
			case "/msg/send": {
				// 无 fetion_id 时是发给 targets 用户的私信（广场输入框）
				Map<String, Object> u = need(me), f = p.get("fetion_id") == null && p.get("targets") instanceof List ? null : paper(p);
				int type = num(p.get("msg_type"), 1);
				String src = files.isEmpty() ? null : store(files.get(0));
				if (type != 1 && src == null) throw new Fail(1, "msg_type " + type + " needs a file");
				// Without array targets, the message goes to the paper's owner. type defaults to 2
				// and msg_type to 1. The message is also appended to the paper's comments, so
				// selectFetionList returns it.
				Object targets = p.get("targets") instanceof List ? p.get("targets") : List.of(f.get("userid"));
				Map<String, Object> msg = map("id", "m" + (++seq), "from", u.get("id"), "type", num(p.get("type"), 2), "msg_type", type,
						"text", str(p.get("text")), "fetion_id", f == null ? null : f.get("id"), "targets", targets, "source_url", src, "time", now());
				messages.add(msg);
				if (f != null) ((List<Object>) f.get("comments")).add(msg);
				return List.of(map("msg_id", msg.get("id")));
			}
			case "/shop/carousel/figure": {
				String type = str(p.get("type"));
				List<Map<String, Object>> out = new ArrayList<>();
				// With no type, every carousel entry is returned. Otherwise types are compared as
				// strings, so 1 and "1" match.
				for (Map<String, Object> c : list("carousel"))
					if (type == null || type.equals(str(c.get("type")))) out.add(c);
				return out;
			}
			case "/shop/fun/list": {
				// 综合列表由四个分类列表算出，id 与各分类列表一致
				List<Map<String, Object>> out = new ArrayList<>();
				// Concatenates the four category lists in FUN_TYPES order. Each item needs a
				// logoFile map, or the cast fails and the request gets 400.
				for (String t : FUN_TYPES)
					for (Map<String, Object> it : list(t))
						out.add(map("id", it.get("id"), "logoFileId", it.get("logoFileId"), "name", it.get("name"), "source", it.getOrDefault("source", 0),
								"goodNumber", it.getOrDefault("goodNumber", 0), "type", t, "url", ((Map<String, Object>) it.get("logoFile")).get("url")));
				return out;
			}
			case "/shop/video/list":
			case "/shop/music/list":
			case "/shop/pic/list":
			case "/shop/ebook/list":
				// "/shop/video/list" splits into "", "shop", "video" and "list", so index 2 is the
				// seed key.
				return list(r.split("/")[2]);
			case "/shop/news/list":
				return list("news");
			case "/shop/service/list":
				return list("services");
			case "/shop/commodity/list":
				return list("commodities");
			case "/shop/commodity/details": {
				Map<String, Object> c = find(list("commodities"), "id", str(p.get("id")));
				if (c == null) throw new Fail(1, "no such commodity: " + p.get("id"));
				return List.of(c);
			}
			case "/shop/commodity/class": {
				// A missing id or "0" gives the top-level classes, and an unknown id or a node
				// without children gives an empty list. Only id and name are returned.
				List<Map<String, Object>> kids = children(str(p.getOrDefault("id", "0"))), out = new ArrayList<>();
				for (Map<String, Object> k : kids) out.add(map("id", k.get("id"), "name", k.get("name")));
				return out;
			}
			case "/shop/class/list": {
				// Searches the whole class tree and returns the matching node with its children.
				Map<String, Object> n = node(list("classes"), str(p.get("id")));
				if (n == null) throw new Fail(1, "no such class: " + p.get("id"));
				return List.of(n);
			}
			default:
				// null makes handle answer 404.
				return null;
		}
	}

	static Map<String, Object> newUser(String terminalId) {
		List<Map<String, Object>> ps = list("portraits"), ws = list("wallpapers");
		// The id follows the user count: with 3 users the new one is u1004, nicknamed 用户1004.
		// Portraits go round-robin by that count. wall_back is the first wallpaper and wall_chat
		// the second, or the first when only one exists. The seed needs at least one portrait and
		// one wallpaper, or this throws and the request gets 400.
		String id = "u" + (1001 + users.size());
		Map<String, Object> u = map("id", id, "terminalId", terminalId, "token", UUID.randomUUID().toString().replace("-", ""),
				"huanxin_pwd", UUID.randomUUID().toString().substring(0, 8), "nickname", "用户" + id.substring(1), "sex", 0,
				"portrait_id", ps.get(users.size() % ps.size()).get("id"), "wall_back", ws.get(0).get("id"), "wall_chat", ws.get(1 % ws.size()).get("id"),
				"reg_time", now(), "last_login_time", now());
		users.add(u);
		return u;
	}

	static String account(Map<String, Object> u) {
		// Keeps only the digits, so u1004 gives 1004.
		return str(u.get("id")).replaceAll("\\D", "");
	}

	static Map<String, Object> need(Map<String, Object> me) {
		if (me == null) throw new Fail(1, "unknown or missing token");
		return me;
	}

	static Map<String, Object> paper(Map<String, Object> p) {
		// A missing fetion_id finds nothing, because find returns null for null.
		Map<String, Object> f = find(papers, "id", str(p.get("fetion_id")));
		if (f == null) throw new Fail(1, "no such fetion: " + p.get("fetion_id"));
		return f;
	}

	static String portraitUrl(Map<String, Object> u) {
		// An uploaded portrait URL wins. Otherwise the catalogue portrait's sourceUrl is used, or
		// null when the id is unknown.
		if (u.get("portrait_url") != null) return str(u.get("portrait_url"));
		Map<String, Object> p = find(list("portraits"), "id", u.get("portrait_id"));
		return p == null ? null : str(p.get("sourceUrl"));
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> children(String id) {
		if (id == null || "0".equals(id)) return list("classes");
		Map<String, Object> n = node(list("classes"), id);
		return n == null || n.get("children") == null ? List.of() : (List<Map<String, Object>>) n.get("children");
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> node(List<Map<String, Object>> ns, String id) {
		for (Map<String, Object> n : ns) {
			// Searches depth-first, parent before children. Ids compare as strings, so a numeric
			// seed id matches its text form.
			if (String.valueOf(n.get("id")).equals(id)) return n;
			Object c = n.get("children");
			Map<String, Object> f = c instanceof List ? node((List<Map<String, Object>>) c, id) : null;
			if (f != null) return f;
		}
		return null;
	}

	/** 保存上传的文件，返回之后可 GET 的路径 */
	static String store(Object[] f) {
		// Drops any directory part and replaces other characters outside letters, digits, dot,
		// underscore and dash with '_'. With seq at 11, C:\pics\my cat.jpg is stored as
		// /files/upload/12_my_cat.jpg. The content type comes from the part header, else from the
		// extension.
		String name = String.valueOf(f[1]).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
		String path = "/files/upload/" + (++seq) + "_" + name;
		uploads.put(path, new Object[]{f[2] != null ? f[2] : type(ext(path)), f[3]});
		return path;
	}

	static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, Object> p) {
		// A pageNo below 1 counts as 1, and a missing pageSize, or one of 0 or less, gives the
		// whole list. from is a long, so a huge pageNo can't overflow. With 7 items and pageSize
		// 5, pageNo 2 gives items 5 and 6 and pageNo 3 gives an empty list. A copy is returned.
		int no = Math.max(1, num(p.get("pageNo"), 1)), size = num(p.get("pageSize"), all.size());
		if (size <= 0) size = Math.max(1, all.size());
		long from = (long) (no - 1) * size;
		if (from >= all.size()) return List.of();
		return new ArrayList<>(all.subList((int) from, (int) Math.min(from + size, all.size())));
	}

	// ---------------------------------------------------------------- media

	/** 文件路径：上传过的原样返回；图片是按路径取色的纯色 PNG；mp3/mp4 是短小的合法字节；txt/lrc/html 由数据生成 */
	@SuppressWarnings("unchecked")
	static void media(HttpExchange ex, String path) throws IOException {
		// Uploads win over generated content. Unmatched paths get 404, including a txt, lrc or
		// html file named by no seed entry.
		Object[] up;
		synchronized (StubServer.class) {
			up = uploads.get(path);
		}
		String ext = ext(path);
		byte[] b = null;
		// For images, the colour comes from the path's hash, so a path always gets the same
		// colour. The OR with 0x404040 sets a high bit in each channel, so none is below 64. Every
		// image extension gets PNG bytes.
		if (up != null) b = (byte[]) up[1];
		else if (ext.matches("png|jpe?g|gif|bmp|webp")) b = png(path.hashCode() | 0x404040);
		else if (ext.matches("mp3|amr|aac|m4a")) b = mp3();
		else if (ext.matches("mp4|3gp")) b = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'f', 'r', 'e', 'e'};
		else if (ext.equals("txt")) {
			// Text, lyrics and pages are built from the seed entry whose file URL equals this
			// path.
			Map<String, Object> k = byUrl("ebook", "ebookFile", path);
			if (k != null) b = ("《" + k.get("name") + "》\n作者：" + k.get("author") + "\n\n" + k.getOrDefault("text", "") + "\n").getBytes(StandardCharsets.UTF_8);
		} else if (ext.equals("lrc")) {
			Map<String, Object> m = byUrl("music", "lyricFile", path);
			if (m != null) b = ("[ti:" + m.get("name") + "]\n[ar:" + m.get("singer") + "]\n[00:00.00]" + m.get("name") + "\n[00:04.00]" + m.get("singer") + "\n").getBytes(StandardCharsets.UTF_8);
		} else if (ext.matches("html?")) {
			Map<String, Object> c = byUrl("commodities", "details", path);
			if (c != null) {
				StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + c.get("name") + "</title></head><body><h3>" + c.get("name") + "</h3>");
				for (Map<String, Object> a : (List<Map<String, Object>>) c.get("attrs")) h.append("<p>").append(a.get("name")).append("：").append(a.get("valuc")).append("</p>");
				for (Map<String, Object> s : (List<Map<String, Object>>) c.get("sku")) h.append("<p>").append(s.get("skuName")).append(" ￥").append(s.get("price")).append("</p>");
				b = h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
			}
		}
		if (b == null) {
			send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		// Uploads keep their recorded type; generated bytes get one from the extension.
		String type = up != null ? (String) up[0] : type(ext);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		// Only the first byte range is served. A missing header becomes the text "null", which
		// does not match, and "bytes=-" is ignored, so both get the full body.
		Matcher r = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
		if (r.find() && !(r.group(1).isEmpty() && r.group(2).isEmpty())) {
			int n = b.length, from, to;
			// In suffix form, a 1000-byte body with bytes=-300 gives 700-999. In open form,
			// bytes=200- gives 200-999, and an end past the body is cut to 999.
			if (r.group(1).isEmpty()) {
				from = Math.max(0, n - Integer.parseInt(r.group(2)));
				to = n - 1;
			} else {
				from = Integer.parseInt(r.group(1));
				to = r.group(2).isEmpty() ? n - 1 : Math.min(n - 1, Integer.parseInt(r.group(2)));
			}
			// A start at or past the length, or after the end, is unsatisfiable. This includes
			// bytes=-0, whose start equals the length.
			if (from >= n || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + n);
				send(ex, 416, "text/plain", new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + n);
			send(ex, 206, type, Arrays.copyOfRange(b, from, to + 1));
		} else send(ex, 200, type, b);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> byUrl(String key, String field, String path) {
		// field may hold a map with a url or the URL string itself.
		for (Map<String, Object> it : list(key)) {
			Object f = it.get(field);
			if (path.equals(f instanceof Map ? ((Map<String, Object>) f).get("url") : f)) return it;
		}
		return null;
	}

	static String ext(String path) {
		int i = path.lastIndexOf('.');
		// The dot must come after the last slash, so /a.b/c has no extension. The result is lower
		// case.
		return i < 0 || i < path.lastIndexOf('/') ? "" : path.substring(i + 1).toLowerCase();
	}

	static String type(String ext) {
		switch (ext) {
			// Every image extension maps to image/png because media always generates PNG for them.
			// Uploads use these types only when their part had no content type.
			case "png": case "jpg": case "jpeg": case "gif": case "bmp": case "webp": return "image/png";
			case "mp3": case "amr": case "aac": case "m4a": return "audio/mpeg";
			case "mp4": case "3gp": return "video/mp4";
			case "txt": return "text/plain;charset=UTF-8";
			case "lrc": return "text/plain;charset=UTF-8";
			case "htm": case "html": return "text/html;charset=UTF-8";
			default: return "application/octet-stream";
		}
	}

	/** 16x16 纯色 PNG */
	static byte[] png(int rgb) throws IOException {
		// Each of the 16 rows starts with filter byte 0 followed by 16 RGB triples, which makes 49
		// bytes a row and 784 in all.
		int w = 16, h = 16;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int o = y * (1 + w * 3) + 1 + x * 3;
				raw[o] = (byte) (rgb >> 16);
				raw[o + 1] = (byte) (rgb >> 8);
				raw[o + 2] = (byte) rgb;
			}
		ByteArrayOutputStream out = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw);
		}
		// z holds the whole zlib stream only after the try block closes d, which writes the final
		// block and checksum.
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		// The CRC covers the type and data but not the length. ByteBuffer writes every integer
		// big-endian, as PNG chunks require.
		CRC32 c = new CRC32();
		c.update(t);
		c.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) c.getValue()).array());
	}

	/** 约 1 秒的静音 MP3：MPEG-1 Layer III 128kbps 44.1kHz 帧，边信息全零 */
	static byte[] mp3() {
		// 417 bytes is the frame size for these rates, 144 × 128000 / 44100 rounded down. 38
		// frames of 1152 samples last about 0.99 s. Only the first four bytes of each frame are
		// set.
		byte[] b = new byte[417 * 38];
		for (int i = 0; i < b.length; i += 417) {
			b[i] = (byte) 0xFF;
			b[i + 1] = (byte) 0xFB;
			b[i + 2] = (byte) 0x90;
			b[i + 3] = (byte) 0x44;
		}
		return b;
	}

	// ---------------------------------------------------------------- helpers

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(String key) {
		// Returns the seed's own list, not a copy. A missing or non-array key gives an empty
		// immutable list.
		Object v = seed.get(key);
		return v instanceof List ? (List<Map<String, Object>>) v : List.of();
	}

	static Map<String, Object> find(List<Map<String, Object>> l, String key, Object val) {
		// A null value never matches, so a missing token finds no user. Values compare as strings,
		// so the Long 5 matches "5".
		if (val == null) return null;
		for (Map<String, Object> m : l)
			if (String.valueOf(val).equals(String.valueOf(m.get(key)))) return m;
		return null;
	}

	static Map<String, Object> map(Object... kv) {
		// Takes alternating keys and values. Unlike Map.of, it allows null values and keeps
		// insertion order, which fixes the JSON field order.
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String str(Object o) {
		// Whole-number doubles lose their .0, so 3.0 gives "3" while 2.5 stays "2.5". Other values
		// use String.valueOf, and null stays null.
		return o == null ? null : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : String.valueOf(o);
	}

	static int num(Object o, int def) {
		try {
			// Numbers and numeric strings are truncated toward zero, so "2.9" gives 2. null or
			// unparseable text gives def.
			return o instanceof Number ? ((Number) o).intValue() : o == null ? def : (int) Double.parseDouble(o.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** 小型 JSON 读写：对象 -> LinkedHashMap，数组 -> ArrayList，整数 -> Long，小数 -> Double */
	static final class Json {
		/**
		 * s is the whole input, and i is the cursor that every reader method advances.
		 */
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		static Object parse(String s) {
			Json j = new Json(s);
			Object v = j.value();
			j.ws();
			// Only whitespace may follow the top-level value.
			if (j.i < s.length()) throw new IllegalArgumentException("json: trailing text at " + j.i);
			return v;
		}

		void ws() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
		}

		char next() {
			ws();
			// Skips whitespace first, so callers always get the next significant character.
			if (i >= s.length()) throw new IllegalArgumentException("json: unexpected end");
			return s.charAt(i++);
		}

		Object value() {
			// Dispatches on the first significant character. Object keys must be strings, and a
			// duplicate key keeps the last value.
			char c = next();
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				ws();
				if (i < s.length() && s.charAt(i) == '}') { i++; return m; }
				do {
					if (next() != '"') throw new IllegalArgumentException("json: key expected at " + (i - 1));
					String k = string();
					if (next() != ':') throw new IllegalArgumentException("json: ':' expected at " + (i - 1));
					m.put(k, value());
					c = next();
				} while (c == ',');
				if (c != '}') throw new IllegalArgumentException("json: '}' expected at " + (i - 1));
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				ws();
				if (i < s.length() && s.charAt(i) == ']') { i++; return l; }
				do {
					l.add(value());
					c = next();
				} while (c == ',');
				if (c != ']') throw new IllegalArgumentException("json: ']' expected at " + (i - 1));
				return l;
			}
			if (c == '"') return string();
			// Steps back so that the literal or number is read from its first character.
			i--;
			for (String w : new String[]{"true", "false", "null"})
				if (s.startsWith(w, i)) {
					i += w.length();
					return w.equals("null") ? null : Boolean.valueOf(w);
				}
			int st = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
			String n = s.substring(st, i);
			if (n.isEmpty()) throw new IllegalArgumentException("json: bad value at " + st);
			// Up to 18 digits, optionally negative, fit a Long; anything else, such as 1.5, 1e3 or
			// a 19-digit integer, becomes a Double. The scan accepts any run of number characters,
			// so text like 1-2 fails in Double.valueOf with a NumberFormatException.
			return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
		}

		String string() {
			StringBuilder b = new StringBuilder();
			for (char c; (c = s.charAt(i++)) != '"'; ) {
				if (c != '\\') { b.append(c); continue; }
				c = s.charAt(i++);
				switch (c) {
					case 'n': b.append('\n'); break;
					case 't': b.append('\t'); break;
					case 'r': b.append('\r'); break;
					case 'b': b.append('\b'); break;
					case 'f': b.append('\f'); break;
					case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
					default: b.append(c);
				}
			}
			return b.toString();
		}

		static void write(StringBuilder b, Object v) {
			// Maps become objects with string keys, and any Collection becomes an array. Other
			// values go through StringBuilder.append, so null is written as null.
			if (v instanceof Map) {
				b.append('{');
				String sep = "";
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					b.append(sep);
					quote(b, String.valueOf(e.getKey()));
					b.append(':');
					write(b, e.getValue());
					sep = ",";
				}
				b.append('}');
			} else if (v instanceof Collection) {
				b.append('[');
				String sep = "";
				for (Object o : (Collection<?>) v) {
					b.append(sep);
					write(b, o);
					sep = ",";
				}
				b.append(']');
			} else if (v instanceof String) quote(b, (String) v);
			else b.append(v); // Number, Boolean, null
		}

		static void quote(StringBuilder b, String s) {
			b.append('"');
			for (char c : s.toCharArray()) {
				// Non-ASCII characters are written unescaped, since json encodes the output as
				// UTF-8.
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c == '\n') b.append("\\n");
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}
}
