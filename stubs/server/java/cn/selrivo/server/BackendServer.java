// Part of the backend stand-in (stubs/server): stands in for the app's HTTP backend (servlets under /ring and /ringtest, files, SMS verify) on 127.0.0.1.
package cn.selrivo.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.server.Wire.Reply;
import cn.selrivo.server.Wire.Req;

/**
 * Start with {@link #start()} before any app class reads ServerConfig. Paths: /ring/&lt;Servlet&gt;,
 * /ringtest/&lt;Servlet&gt;, /ring/sms/send|verify, and GET of stored files
 * (/images/..., /download/..., /apps/..., /article/&lt;id&gt;.html) with or without a context path.
 */
public class BackendServer {

	public static final String HOST = "127.0.0.1";
	static final String[] CONTEXTS = { "/ringtest", "/ring" };
	/** The servlets whose reply the app reads through its Content-Encoding header. */
	static final Set<String> GZIPPED = new HashSet<String>(Arrays.asList("CommentCheckServlet",
			"CommentReplyGetServlet", "ListHotServlet", "ListTeacherServlet", "RecommendTeacherServlet",
			"SearchTeacherServlet_v_1_3", "SchoolSearchTeacherServlet_v_1_3", "MajorSearchTeacherServlet_v_1_3",
			"LeaderboardSearchTeacherServlet_v_1_3", "LabelSearchTeacherServlet", "AreaSearchTeacherServlet_v_1_3",
			"FirstDisciplineSearchTeacherServlet_v_1_3", "SearchTopTeachersServlet_v_1_3", "ListMyOwnerServlet",
			"ListMyServlet", "GetMyCommentServlet", "GetTeacherOtherInfo_v_1_3"));

	private static HttpServer server;
	private static File store;
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final Random random = new SecureRandom();

	/** Binds 127.0.0.1 on a free port once per class loader, seeds the database, points the app at it. */
	public static synchronized int start() throws Exception {
		if (server == null) {
			store = java.nio.file.Files.createTempDirectory("selrivo-server").toFile();
			Db.seed();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) {
					serve(exchange);
				}
			});
			server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "backend-stand-in");
					t.setDaemon(true);
					return t;
				}
			}));
			// the dispatcher thread takes its daemon flag from the thread that starts it: never keep the JVM alive
			Thread starter = new Thread() {
				@Override
				public void run() {
					server.start();
				}
			};
			starter.setDaemon(true);
			starter.start();
			starter.join();
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					delete(store);
				}
			});
			System.out.println("[backend] listening on http://" + HOST + ":" + port());
		}
		System.setProperty("selrivo.server.port", String.valueOf(port()));
		ServerConfig.ip = HOST;
		ServerConfig.port = ":" + port();
		return port();
	}

	public static int port() {
		return server.getAddress().getPort();
	}

	/** Back to the seed: database, stored uploads and issued codes. */
	public static void reset() throws Exception {
		start();
		synchronized (Db.class) {
			Db.seed();
			codes.clear();
			for (File f : store.listFiles())
				delete(f);
		}
	}

	public static List<Map<String, Object>> query(String sql, Object... args) throws Exception {
		return Db.query(sql, args);
	}

	/** The last code issued for a phone number or e-mail address (SMS, e-mail and password-reset codes). */
	public static String lastCode(String account) {
		return codes.get(account.trim());
	}

	/** Where an uploaded file with that relative path (e.g. /images/upload/2.jpg) is stored. */
	public static File storedFile(String path) {
		return new File(store, path);
	}

	static String randomDigits(int digits) {
		int low = (int) Math.pow(10, digits - 1);
		return String.valueOf(low + random.nextInt(9 * low));
	}

	/** A new 4 to 6 digit code for that phone or e-mail address, kept and logged (the SMS or mail it stands for). */
	static String issueCode(String account) {
		String code = randomDigits(4 + random.nextInt(3));
		codes.put(account.trim(), code);
		System.out.println("[backend] code for " + account + ": " + code);
		return code;
	}

	/** True when code is the one issued for that account. */
	static boolean checkCode(String account, String code) {
		String kept = codes.get(account.trim());
		return kept != null && kept.equals(code.trim());
	}

	static boolean hasCode(String account) {
		return codes.containsKey(account.trim());
	}

	static void dropCode(String account) {
		codes.remove(account.trim());
	}

	/** Stores an upload at its relative path. */
	static void storeFile(String path, byte[] data) throws Exception {
		File f = storedFile(path);
		f.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
	}

	static void serve(HttpExchange exchange) {
		Reply reply;
		String name = null;
		String contentRange = null;
		try {
			Req req = new Req();
			req.method = exchange.getRequestMethod();
			req.host = exchange.getRequestHeaders().getFirst("Host");
			if (req.host == null)
				req.host = HOST + ":" + port();
			String path = exchange.getRequestURI().getRawPath();
			req.context = "";
			for (String context : CONTEXTS) {
				if (path.startsWith(context + "/")) {
					req.context = context;
					path = path.substring(context.length());
					break;
				}
			}
			name = path.substring(1);
			req.name = name;
			Wire.parseForm(exchange.getRequestURI().getRawQuery(), req.params);
			byte[] body = Wire.readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data"))
				Wire.parseMultipart(body, type, req);
			else
				Wire.parseForm(new String(body, Wire.ISO), req.params);
			synchronized (Db.class) {
				reply = AccountServlets.handle(req);
				if (reply == null)
					reply = TeacherServlets.handle(req);
				if (reply == null)
					reply = CommunityServlets.handle(req);
			}
			if (reply == null && "GET".equals(req.method)) {
				reply = file(req, path);
				// a resumed download asks for the rest of the file: "Range: bytes=<from>-"
				String range = exchange.getRequestHeaders().getFirst("Range");
				if (reply != null && reply.status == 200 && range != null && range.matches("bytes=\\d+-")) {
					int from = Integer.parseInt(range.substring(6, range.length() - 1));
					if (from < reply.body.length) {
						contentRange = "bytes " + from + "-" + (reply.body.length - 1) + "/" + reply.body.length;
						reply.body = Arrays.copyOfRange(reply.body, from, reply.body.length);
						reply.status = 206;
					}
				}
			}
			if (reply == null)
				reply = Reply.of(404, "text/plain; charset=UTF-8", ("no such servlet or file: " + path).getBytes(Wire.UTF8));
			if (GZIPPED.contains(name))
				reply = reply.status == 200 ? reply.gzip() : reply;
		} catch (Throwable e) {
			System.out.println("[backend] " + exchange.getRequestURI() + " failed: " + e);
			e.printStackTrace(System.out);
			reply = Reply.of(500, "text/plain; charset=UTF-8", ("ERROR " + e).getBytes(Wire.UTF8));
		}
		try {
			if (GZIPPED.contains(name) && reply.encoding == null)
				reply.encoding = "identity";
			exchange.getResponseHeaders().set("Content-Type", reply.type);
			if (reply.encoding != null)
				exchange.getResponseHeaders().set("Content-Encoding", reply.encoding);
			if (contentRange != null)
				exchange.getResponseHeaders().set("Content-Range", contentRange);
			exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply.body);
			out.close();
		} catch (Exception e) {
			System.out.println("[backend] reply to " + exchange.getRequestURI() + " failed: " + e);
		} finally {
			exchange.close();
		}
	}

	/** GET of a stored file: uploads first, then the seed's files; /article/<id>.html from the article table. */
	static Reply file(Req req, String path) throws Exception {
		path = java.net.URLDecoder.decode(path, "UTF-8");
		if (path.contains("..") || path.endsWith("/"))
			return null;
		if (path.startsWith("/article/") && path.endsWith(".html")) {
			synchronized (Db.class) {
				return CommunityServlets.articlePage(path.substring(9, path.length() - 5));
			}
		}
		InputStream in = null;
		File f = storedFile(path);
		if (f.isFile())
			in = new FileInputStream(f);
		else
			in = BackendServer.class.getResourceAsStream("files" + path);
		if (in == null)
			return null;
		Db.update("UPDATE app SET down_times = down_times + 1 WHERE down_url = ?", path);
		String lower = path.toLowerCase();
		String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg")
				? "image/jpeg" : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		return Reply.of(200, type, Wire.readAll(in));
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		f.delete();
	}
}
