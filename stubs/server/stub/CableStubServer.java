package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP JSON backend (the hosts in Request.interfaceUrl, the news pages and
 * ChartFragment's chart pages), built on the JDK's com.sun.net.httpserver. Content comes from the
 * seed file stubs/seed.json; users, validation codes, comments, favourites and sent mails live in
 * memory (see StubApi). Paths match case-insensitively with "//" collapsed, parameters are looked
 * up case-insensitively from the query, an url-encoded body or a multipart body, and every JSON
 * reply is HTTP 200 with status "1" or "0" and a Chinese message.
 * <p>
 * The app reaches it through the JVM's proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=port), so the example host names in its URLs never need to resolve. Run it with
 * main (port 6091, or args[0]); tests call start(0), useAsProxy() and stop().
 */
public class CableStubServer {

	/** Port the app's URLs name, used when main gets no argument. */
	public static final int DEFAULT_PORT = 6091;

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final ExecutorService executor;
	final StubApi api;
	private final AtomicInteger busy = new AtomicInteger();
	private final AtomicInteger answered = new AtomicInteger();

	private CableStubServer(HttpServer server, ExecutorService executor, StubApi api) {
		this.server = server;
		this.executor = executor;
		this.api = api;
	}

	/** Starts a server on 127.0.0.1:port (0 = a free port) with the seed from stubs/seed.json. */
	public static CableStubServer start(int port) throws IOException {
		StubApi api = new StubApi(StubSeed.load(new File("stubs/seed.json")));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ExecutorService executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "cable-stub");
			t.setDaemon(true);
			return t;
		});
		final CableStubServer stub = new CableStubServer(server, executor, api);
		server.createContext("/", stub::handle);
		server.setExecutor(executor);
		server.start();
		return stub;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Points the JVM's HTTP proxy at this server, so the app's host names reach it. */
	public CableStubServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Changes the version the update check offers. */
	public void setVersion(String versionNo, String url) {
		api.setVersion(versionNo, url);
	}

	/** Takes every channel's banners off (false), or puts them back (true). */
	public void showBanners(boolean shown) {
		api.showBanners(shown);
	}

	/** Mails and SMS codes the server would have sent, oldest first. */
	public List<Sent> sent() {
		return api.sent();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		CableStubServer stub = start(port);
		System.out.println("CableStubServer on 127.0.0.1:" + stub.port()
				+ " (use it as HTTP proxy, e.g. curl -x 127.0.0.1:" + stub.port()
				+ " http://mobile.service.example:6091/API/Channel/List.ashx)");
	}

	/** Requests being answered now, and answered so far: the host waits on them. */
	public int busy() {
		return busy.get();
	}

	public int answered() {
		return answered.get();
	}

	/** A mail or SMS the server would have sent: kind "mail" or "sms", the address and the text. */
	public static class Sent {
		public final String kind;
		public final String to;
		public final String text;

		Sent(String kind, String to, String text) {
			this.kind = kind;
			this.to = to;
			this.text = text;
		}

		@Override
		public String toString() {
			return kind + " to " + to + ": " + text;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		busy.incrementAndGet();
		try {
			String path = ex.getRequestURI().getPath();
			path = (path == null ? "/" : path).replaceAll("/{2,}", "/").toLowerCase();
			Params p = Params.read(ex);
			if (path.startsWith("/img/")) {
				byte[] img = api.image(path.substring(5));
				send(ex, img == null ? 404 : 200, img == null ? "text/plain" : StubPages.imageType(img),
						img == null ? "not found".getBytes(StandardCharsets.UTF_8) : img);
			} else if (path.endsWith(".aspx")) {
				String html = api.page(path, p);
				send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8",
						(html == null ? StubPages.notFound() : html).getBytes(StandardCharsets.UTF_8));
			} else {
				Map<String, Object> reply;
				try {
					reply = api.call(path, p);
				} catch (Exception e) {
					e.printStackTrace();
					reply = StubApi.fail("服务器内部错误");
				}
				if (reply == null)
					reply = StubApi.fail("接口不存在");
				send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
			answered.incrementAndGet();
			busy.decrementAndGet();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Request parameters by case-insensitive name, with the file parts of a multipart body. */
	static class Params {
		private final Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		private final Map<String, byte[]> files = new TreeMap<String, byte[]>(String.CASE_INSENSITIVE_ORDER);

		/** The value, or null when absent. */
		String get(String name) {
			return values.get(name);
		}

		/** The trimmed value, or "" when absent. */
		String text(String name) {
			String v = values.get(name);
			return v == null ? "" : v.trim();
		}

		int number(String name, int def) {
			try {
				return Integer.parseInt(text(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		byte[] file(String name) {
			return files.get(name);
		}

		static Params read(HttpExchange ex) throws IOException {
			Params p = new Params();
			p.parseQuery(ex.getRequestURI().getRawQuery());
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				byte[] body = readAll(ex.getRequestBody());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.toLowerCase().startsWith("multipart/"))
					p.parseMultipart(body, type);
				else
					p.parseQuery(new String(body, StandardCharsets.UTF_8));
			}
			return p;
		}

		private void parseQuery(String query) {
			if (query == null || query.isEmpty())
				return;
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				if (!key.isEmpty())
					values.put(decode(key), decode(value));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (IllegalArgumentException e) {
				return s; // raw values (createSpecialGetUrl) may hold a lone '%'
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}

		private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
		private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
		private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

		private void parseMultipart(byte[] body, String type) {
			Matcher m = BOUNDARY.matcher(type);
			if (!m.find())
				return;
			byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
			byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length + 2; // the CRLF after the delimiter
				int next = indexOf(body, delim, start);
				if (next < 0 || start > body.length)
					break;
				int headEnd = indexOf(body, blank, start);
				if (headEnd >= 0 && headEnd + 4 <= next - 2) {
					String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
					byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
					Matcher name = NAME.matcher(head);
					if (name.find()) {
						if (FILENAME.matcher(head).find())
							files.put(name.group(1), content);
						else
							values.put(name.group(1), new String(content, StandardCharsets.UTF_8));
					}
				}
				pos = next;
			}
		}

		private static int indexOf(byte[] data, byte[] what, int from) {
			outer:
			for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
				for (int j = 0; j < what.length; j++)
					if (data[i + j] != what[j])
						continue outer;
				return i;
			}
			return -1;
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		}
	}
}
