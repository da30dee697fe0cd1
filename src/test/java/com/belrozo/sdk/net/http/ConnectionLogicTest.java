/*
 * Exercises the HTTP layer end to end against a JDK HttpServer on a loopback port the system
 * picks. Request objects built by request() send GET and multipart POST calls, and each outcome
 * arrives as one Message on a Handler bound to the main looper. The handler keeps copies in
 * messages, and awaitMessage() pumps Robolectric's paused main looper until one shows up, so every
 * send must be followed by exactly one await. Each test gets a fresh server from startServer(),
 * stopped afterwards. The server has four paths: a GBK JSON echo, a multipart reflector that
 * prefixes a BOM, an HTML page and a delayed reply.
 */
package com.belrozo.sdk.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belrozo.sdk.util.JSONObject;
import com.milelio.cablenet.service.Request;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionLogicTest {

	/**
	 * Text form of the loopback address the server binds to, so request URLs reach it whatever the
	 * loopback is named.
	 */
	private static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();

	private HttpServer server;
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) copies the message because the looper recycles the original once
			// handleMessage returns. Keeping msg itself would leave what and obj cleared by the
			// time the test reads them.
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system choose a free port, which is read back later through
		// server.getAddress(). A backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// GET: echoes the decoded query as "result", in GBK
		server.createContext("/API/echo", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				// getQuery() returns the query already percent-decoded, so the Chinese value comes
				// back as text. It is then encoded in GBK under a matching charset header, so the
				// client passes only if it decodes by the declared charset.
				String q = ex.getRequestURI().getQuery();
				reply(ex, "application/json; charset=GBK",
						("{\"status\":1,\"result\":{\"q\":\"" + q + "\"}}").getBytes("GBK"));
			}
		});
		// multipart POST: tells back its content type and the name of its file part, after a BOM
		server.createContext("/API/upload", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String body = new String(readAll(ex.getRequestBody()), "UTF-8");
				// Reports head.jpg only when the multipart body names its file part that way, so
				// the assert on "file" checks the file name the client gives the upload, not the
				// part name UserImage.
				String file = body.contains("filename=\"head.jpg\"") ? "head.jpg" : "";
				reply(ex, "application/json", ("\uFEFF{\"status\":\"1\",\"method\":\"" + ex.getRequestMethod()
						+ "\",\"file\":\"" + file + "\",\"type\":\""
						+ ex.getRequestHeaders().getFirst("Content-Type").split(";")[0] + "\"}").getBytes("UTF-8"));
			}
		});
		// Answers 200 with text/html, a reply that is not JSON, which the client has to turn into
		// a failure message.
		server.createContext("/API/html", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				reply(ex, "text/html", "<html></html>".getBytes("UTF-8"));
			}
		});
		server.createContext("/API/slow", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					// Holds the reply for 1500 ms so it comes late enough for the hand-built task
					// in the failure test to report 520. An interrupt just sends the reply sooner.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
				}
				reply(ex, "application/json", "{}".getBytes("UTF-8"));
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// stop(0) closes at once without waiting for exchanges still in progress.
		server.stop(0);
	}

	@Test
	public void replyReachesHandlerAs300WithParsedJson() throws Exception {
		Request get = request(server.getAddress().getPort());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Key", "电缆");
		get.createGetUrl("/API/echo", map);
		get.sendGetRequest();
		Message msg = awaitMessage();
		// The message argument prints the received obj, so a failure shows what came back instead
		// of code 300.
		assertEquals(String.valueOf(msg.obj), 300, msg.what);
		JSONObject json = (JSONObject) msg.obj;
		// The reply has the number 1 as status, yet getString reads it as the string "1".
		assertEquals("1", json.getString("status"));
		// Round trip of the Chinese value: it is sent in the URL, echoed from the decoded query
		// and read back from GBK.
		assertEquals("Key=电缆", json.getJSONObject("result").getString("q"));

		Request upload = request(server.getAddress().getPort());
		// createFormData fills this BROWSER_COMPATIBLE entity with the UserID field and the
		// three-byte image under UserImage, and sendFormPostRequest then posts the same entity.
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		HashMap<String, String> content = new HashMap<String, String>();
		content.put("UserID", "9");
		upload.createFormData("/API/upload", entity, content, "UserImage", new byte[] { 1, 2, 3 });
		upload.sendFormPostRequest(entity);
		msg = awaitMessage();
		assertEquals(String.valueOf(msg.obj), 300, msg.what);
		json = (JSONObject) msg.obj;
		assertEquals("POST", json.getString("method"));
		// Only the media type is compared, because the server cut off the boundary parameter.
		assertEquals("multipart/form-data", json.getString("type"));
		assertEquals("head.jpg", json.getString("file"));
	}

	@Test
	public void failuresReachHandlerAs500And520WithText() throws Exception {
		// Binding a ServerSocket on port 0 and closing it again yields a port with no listener.
		// The GET is refused and comes back as 500, with a String in obj.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int closedPort = socket.getLocalPort();
		socket.close();
		Request refused = request(closedPort);
		refused.createGetUrl("/API/echo", null);
		refused.sendGetRequest();
		Message msg = awaitMessage();
		assertEquals(500, msg.what);
		assertTrue(msg.obj instanceof String);

		Request html = request(server.getAddress().getPort());
		html.createGetUrl("/API/html", null);
		html.sendGetRequest();
		// A 200 reply that is not JSON also ends as 500.
		assertEquals(500, awaitMessage().what);

		Request slow = request(server.getAddress().getPort());
		slow.createGetUrl("/API/slow", null);
		// Built by hand instead of through sendGetRequest and queued straight on the
		// ConnectionLogic singleton. With the slow path holding its reply, the task reaches the
		// handler as 520 with a String.
		ConnectionTask task = new ConnectionTask(slow, 1000, 300, handler, 0, true);
		task.setHttpUrl(slow.interfaceUrl);
		ConnectionLogic.getInstance().addRequest(task);
		msg = awaitMessage();
		assertEquals(520, msg.what);
		assertTrue(msg.obj instanceof String);
	}

	private Request request(int port) {
		Request req = new Request();
		// Only the base address goes into interfaceUrl. The paths are passed later to createGetUrl
		// or createFormData.
		req.interfaceUrl = "http://" + HOST + ":" + port;
		req.setHandler(handler);
		return req;
	}

	/** Runs the paused main looper until the worker has posted one message, then exactly one. */
	private Message awaitMessage() throws InterruptedException {
		// Gives the worker thread up to 10 s. Each 20 ms pause is followed by idle(), which runs
		// whatever the worker has posted to the paused main looper.
		long end = System.currentTimeMillis() + 10000;
		while (messages.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One message per send. An empty list here means the 10 s ran out, and a second message
		// already posted by then also fails.
		assertEquals(1, messages.size());
		return messages.remove(0);
	}

	private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// Declares a fixed length of body.length bytes before writing. close() then ends the
		// exchange.
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
