// Stand-in for the app's backend hosts service.example and api.example: an HTTP server for
// /MobileService/ProductService.asmx/<Method>, /MobileService/HuiCommentService.asmx/<Method> and the /images/ it hands out.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StubServer {
	private static HttpServer server;

	private StubServer() {}

	/** Binds service.example:80 (the hosts file decides the address); does nothing when already running. */
	public static synchronized void start() {
		if (server != null) return;
		try {
			Store.call("GetRegisterAgreement", new Store.P(Map.of())); // loads the seed
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("service.example"), 80), 50);
			s.createContext("/", StubServer::handle);
			s.setExecutor(Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; }));
			s.start();
			server = s;
			System.out.println("[stubserver] listening on " + s.getAddress());
		} catch (BindException e) {
			System.out.println("[stubserver] port already bound, using the server running there: " + e.getMessage());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		Thread.currentThread().join();
	}

	/** The last SMS code sent to mobile (the user's phone), or null. */
	public static String lastSmsCode(String mobile) {
		return System.getProperty("stubserver.sms." + mobile);
	}

	/** The suggestions sent with AddSuggestInfo (UserID, SuggestSource, SuggestTitle, SuggestContent, Contact), oldest first. */
	public static List<Map<String, String>> suggestions() {
		synchronized (Store.class) { return new ArrayList<>(Store.suggestions); }
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			int at = path.indexOf(".asmx/");
			if (path.startsWith("/images/")) {
				String name = path.substring(8);
				byte[] b;
				synchronized (Store.class) { b = Store.uploads.get(name.replace("_o.", ".")); }
				send(ex, 200, b != null && name.endsWith(".jpg") ? "image/jpeg" : "image/png", b != null ? b : png(name));
			} else if (at < 0 || !(path.startsWith("/MobileService/ProductService.asmx/") || path.startsWith("/MobileService/HuiCommentService.asmx/"))) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				Map<String, String> q = new HashMap<>();
				parse(ex.getRequestURI().getRawQuery(), q);
				parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
				Map<String, Object> r;
				try {
					synchronized (Store.class) { r = Store.call(path.substring(at + 6), new Store.P(q)); }
				} catch (Store.Fail f) {
					r = Store.m("VerifyMsgCode", f.code, "Message", f.getMessage());
				} catch (RuntimeException e) {
					e.printStackTrace();
					r = Store.m("VerifyMsgCode", Store.SERVER, "Message", String.valueOf(e));
				}
				send(ex, 200, "application/json; charset=utf-8", json(r).getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) return;
		for (String kv : form.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			try {
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				into.put(k, v);
			}
		}
	}

	/** Status, Content-Type and Content-Length, then the body. */
	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream o = ex.getResponseBody()) { o.write(body); }
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		if (o instanceof Map<?, ?> m) {
			b.append('{');
			for (Map.Entry<?, ?> e : m.entrySet()) b.append(b.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return b.append('}').toString();
		}
		if (o instanceof List<?> l) {
			b.append('[');
			for (Object x : l) b.append(b.length() > 1 ? "," : "").append(json(x));
			return b.append(']').toString();
		}
		b.append('"');
		for (char c : String.valueOf(o).toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}

	/** A small solid PNG whose colour comes from the name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, (x + y) % 16 < 2 ? 0xffffff : rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
