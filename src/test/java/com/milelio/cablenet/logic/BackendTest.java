/*
 * Drives the app's registration, login, news-list and favourite managers against the server that
 * Host.server() prepares before each test. Each request gets its own Replies handler.
 * Host.settle() is called before any reply is read, so the handler has already received the
 * message. Tests register users with distinct names and phone numbers, so each can create its own
 * account.
 */
package com.milelio.cablenet.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONObject;
import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.Host;

/** The stand-in server, through the app's own managers. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

	/**
	 * A plain activity, built fresh before each test and handed to the managers that take a
	 * Context.
	 */
	Activity act;

	/** Keeps every message and tells whether checkStatus accepted it. */
	static class Replies extends CableHandler {
		List<Message> got = new ArrayList<Message>();
		boolean ok;

		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) keeps a copy, because Android recycles the dispatched message
			// once handleMessage returns.
			got.add(Message.obtain(msg));
			// Only the last message counts: ok is true when what is 300 and checkStatus accepts
			// it; any other what leaves ok false.
			ok = msg.what == 300 && checkStatus(msg);
		}

		JSONObject json() {
			// Takes the newest message's obj as the JSON reply; with no message yet, got.get(-1)
			// throws.
			return (JSONObject) got.get(got.size() - 1).obj;
		}
	}

	@Before
	public void setUp() throws Exception {
		Host.server();
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Replies register(String name, String phone, String pwd) {
		Replies r = new Replies();
		RegistManager.getInstance().regist(act, name, phone, pwd, r);
		// Settling before returning means callers can read r.ok and r.json() at once.
		Host.settle();
		return r;
	}

	private Replies login(String name, String pwd) {
		Replies r = new Replies();
		LoginManager.getInstance().login(act, name, pwd, false, r);
		Host.settle();
		return r;
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		// The account must exist before login; a failed registration stops the test here.
		assertTrue(register("backend01", "13900000001", "secret1").ok);
		Replies good = login("backend01", "secret1");
		assertTrue(good.ok);
		UserInfo user = (UserInfo) ParseJSONTools.getInstance().fromJsonToJava(good.json().getJSONObject("result"), UserInfo.class);
		assertEquals("backend01", user.HUB_CODE);
		assertFalse(user.HUB_ID.isEmpty());

		Replies bad = login("backend01", "secret2");
		assertFalse(bad.ok);
		// After the refused login, the test expects a toast with this text.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsListIsPaged() throws Exception {
		Replies first = new Replies();
		// Both pages are requested before one settle; each reply lands only in its own handler.
		ChannelManager.getInstance().getHomeList("1", 1, first);
		Replies second = new Replies();
		ChannelManager.getInstance().getHomeList("1", 2, second);
		Host.settle();
		assertTrue(first.ok && second.ok);
		// With 25 records and 20 per page, page 1 holds 20 and page 2 holds 25 − 20 = 5.
		assertEquals(25, first.json().getInt("totalRecord"));
		assertEquals(20, first.json().getJSONArray("result").length());
		assertEquals(5, second.json().getJSONArray("result").length());
	}

	@Test
	public void favouriteIsStoredPerUser() throws Exception {
		register("backend02", "13900000002", "secret1");
		// The login reply's result becomes the application's user_info before the favourite calls,
		// so they run with backend02 logged in.
		CableNetApplication.getInstance().user_info = (UserInfo) ParseJSONTools.getInstance()
				.fromJsonToJava(login("backend02", "secret1").json().getJSONObject("result"), UserInfo.class);
		Replies add = new Replies();
		FavoriteOpManager.getInstance().addFavorite(act, true, "1", "101", add);
		Host.settle();
		assertTrue(add.ok);

		Replies list = new Replies();
		FavoriteOpManager.getInstance().getFavoriteList(act, true, 1, list);
		Host.settle();
		JSONArray items = list.json().getJSONArray("result");
		assertEquals(1, items.length());
		// The listed favourite must be item 101, the one just added, with its title.
		assertEquals("101", items.getJSONObject(0).getString("SourceItemID"));
		assertEquals("全国电线电缆行业年会在无锡召开", items.getJSONObject(0).getString("collect_TITLE"));
	}
}
