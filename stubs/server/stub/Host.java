package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.belrozo.sdk.net.http.ConnectionLogic;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.HomeActivity;
import com.milelio.cablenet.activity.StartActivity;
import com.milelio.cablenet.fragment.InformationFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * The host's part of running the app under Robolectric, which stands in for the device: one
 * stand-in server per process, pointed at through the JVM's proxy setting; waiting for the app's
 * requests so that their replies reach the handlers on the (paused) main looper; and opening the
 * activities the app asks for, including the tab activities that Robolectric's TabHost records
 * but does not start.
 */
public class Host {

	private static CableStubServer server;

	public static CableStubServer server() throws IOException {
		if (server == null)
			server = CableStubServer.start(0).useAsProxy();
		return server;
	}

	/** Points the app at a closed port until the answer is closed: meanwhile the server is down. */
	public static AutoCloseable serverDown() throws IOException {
		final String port = System.getProperty("http.proxyPort");
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		return () -> System.setProperty("http.proxyPort", port);
	}

	/** Runs the steps while the server holds its answers back, so that they come after the steps. */
	public static void held(Runnable steps) throws IOException {
		synchronized (server().api) {
			steps.run();
		}
	}

	/**
	 * Runs the main looper until the app's request queue is empty and the server has had nothing
	 * to answer for a while, so every reply of the app's requests (and of the requests those
	 * replies start) has been handled.
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 20000;
		long quietSince = System.currentTimeMillis();
		int seen = -1;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			int answered = server.answered();
			if (server.busy() > 0 || answered != seen || requestsPending()) {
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

	/** Whether the app's request queue still holds a request, or its worker is sending one. */
	private static boolean requestsPending() {
		try {
			Field queue = ConnectionLogic.class.getDeclaredField("queue");
			queue.setAccessible(true);
			if (!((Collection<?>) queue.get(ConnectionLogic.getInstance())).isEmpty())
				return true;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("ConnectionLogic") && t.getState() != Thread.State.WAITING)
				return true;
		return false;
	}

	/**
	 * Starts the launcher as Android would, in a new process, waits out the splash and opens the
	 * home screen.
	 */
	public static HomeActivity start() throws Exception {
		server();
		newProcess();
		Robolectric.buildActivity(StartActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		HomeActivity home = (HomeActivity) open();
		settle();
		return home;
	}

	/**
	 * The app keeps its pages in static fields of its fragments ("map" caches and "instance"
	 * singletons) for the life of the process; a new process starts without them.
	 */
	private static void newProcess() throws Exception {
		File dir = new File(InformationFragment.class.getResource(".").toURI());
		for (String name : dir.list()) {
			if (name.contains("$") || !name.endsWith(".class"))
				continue;
			Class<?> c = Class.forName(InformationFragment.class.getPackage().getName() + "." + name.replace(".class", ""));
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && (f.getName().equals("map") || f.getName().equals("instance"))) {
					f.setAccessible(true);
					f.set(null, f.getType() == HashMap.class ? new HashMap<Object, Object>() : null);
				}
			}
		}
	}

	/** The next activity the app asked for, or null. */
	public static Intent next() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Opens the next activity the app asked for, as Android would, and lets its requests finish. */
	public static Activity open() {
		return open(next());
	}

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens a tab of the home screen ("tab1" news, "tab2" market, "tab3" companies) in it. */
	public static <T extends Activity> T tab(HomeActivity home, String tag) {
		T tab = shown(home, tag);
		settle();
		return tab;
	}

	/** The tab shown, its requests sent but their replies not yet waited for. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T shown(HomeActivity home, String tag) {
		TabHost tabHost = (TabHost) home.findViewById(R.id.tabhost_approval);
		Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent();
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> c = Robolectric.buildActivity(cls, intent);
			shadowOf(c.get()).setParent(home);
			c.create().start().postCreate(null).resume().visible();
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The tab as Android builds it again from its saved state, in a new process. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T restored(HomeActivity home, T tab) throws Exception {
		Bundle state = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(tab, state);
		newProcess();
		ActivityController<T> c = Robolectric.buildActivity((Class<T>) tab.getClass(), tab.getIntent());
		shadowOf(c.get()).setParent(home);
		c.create(state).start().restoreInstanceState(state).postCreate(state).resume().visible();
		settle();
		return c.get();
	}

	/** The texts the user sees in the shown TextViews with this id under root, top to bottom. */
	public static List<String> texts(View root, int id) {
		List<String> texts = new ArrayList<String>();
		collect(root, id, texts);
		return texts;
	}

	private static void collect(View view, int id, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view.getId() == id && view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), id, texts);
	}

	/** The titles of a TabPageIndicator's tabs, in order. */
	public static List<String> tabs(View indicator) {
		ViewGroup row = (ViewGroup) ((ViewGroup) indicator).getChildAt(0);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++)
			titles.add(((TextView) row.getChildAt(i)).getText().toString());
		return titles;
	}

	/** Taps a TabPageIndicator's tab i, as the user does, and lets its requests finish. */
	public static void showTab(View indicator, int i) {
		((ViewGroup) ((ViewGroup) indicator).getChildAt(0)).getChildAt(i).performClick();
		settle();
	}

	/** The view of the page a pager shows now. */
	public static View page(ViewPager pager) {
		Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		return page instanceof Fragment ? ((Fragment) page).getView() : (View) page;
	}
}
