package stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;

/**
 * The host's part of running the app under Robolectric, which stands in for the device: one
 * stand-in server per process, pointed at through the JVM's proxy setting, and waiting for the
 * app's requests so that their replies reach the handlers on the (paused) main looper.
 */
public class Host {

	private static CableStubServer server;

	public static CableStubServer server() throws IOException {
		if (server == null)
			server = CableStubServer.start(0).useAsProxy();
		return server;
	}

	/**
	 * Runs the main looper until the server has had nothing to answer for a while, so every reply
	 * of the app's requests (and of the requests those replies start) has been handled.
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 20000;
		long quietSince = System.currentTimeMillis();
		int seen = -1;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			int answered = server.answered();
			if (server.busy() > 0 || answered != seen) {
				seen = answered;
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 300) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
