package com.milelio.cablenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.belrozo.sdk.util.JSONObject;
import com.milelio.cablenet.activity.HomeActivity;
import com.milelio.cablenet.activity.tab.CompanyActivity;
import com.milelio.cablenet.logic.CompanyManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stub.Host;

/**
 * Tests of the company tab with the server down. Its own class: the company tab can be opened once
 * a process, and here that first opening must find the server unreachable.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyOfflineTest {

	@Test
	public void industryTabsComeFromTheCacheWhenTheServerIsDown() throws Exception {
		HomeActivity home = Host.start();
		// The industries as an earlier run of the company tab kept them (CompanyActivity's handler).
		JSONObject industries = (JSONObject) industries().obj;
		CompanyManager.getInstance().saveCompanyChannel(industries.getJSONArray("result").toString());

		CompanyActivity companies;
		View all;
		try (AutoCloseable down = Host.serverDown()) {
			companies = Host.tab(home, "tab3");
			Host.showTab(companies.findViewById(R.id.indicator), 2);
			all = Host.page((ViewPager) companies.findViewById(R.id.pager));
			assertEquals(Arrays.asList("电线电缆", "电缆材料", "电缆设备", "检测认证"), Host.tabs(all.findViewById(R.id.sub_indicator)));
			Host.showTab(all.findViewById(R.id.sub_indicator), 3);
		}
		View tests = Host.page((ViewPager) all.findViewById(R.id.sub_pager));
		assertTrue("no companies without the server", Host.texts(tests, R.id.compTitle).isEmpty());

		// The server is back: pulling the industry down loads its companies.
		PullToRefreshListView list = (PullToRefreshListView) tests.findViewById(R.id.listView);
		long t = SystemClock.uptimeMillis();
		float[] ys = { 100, 150, 300, 300 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
		Host.settle();
		assertEquals(Arrays.asList("国线检测技术有限公司", "华认产品认证中心"), Host.texts(tests, R.id.compTitle));
	}

	/** Asks for the industries and waits for the reply. */
	private static Message industries() {
		final Message[] reply = new Message[1];
		CompanyManager.getInstance().getChannel(null, new CableHandler() {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = Message.obtain(msg);
			}
		});
		for (long end = System.currentTimeMillis() + 20000; reply[0] == null && System.currentTimeMillis() < end;)
			Host.settle();
		return reply[0];
	}
}
