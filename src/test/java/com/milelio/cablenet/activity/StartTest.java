/*
 * Runs the app's launcher under Robolectric and checks what a user sees. The first start must ask
 * for the help page, show three bottom tabs, and list a known headline on the news tab's first
 * channel page. A second start must not ask for help again.
 */
package com.milelio.cablenet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.HelpActivity;
import com.milelio.cablenet.activity.tab.InformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stub.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensHomeWithTheServersNews() throws Exception {
		HomeActivity home = Host.start();
		assertEquals(HelpActivity.class.getName(), Host.next().getComponent().getClassName());
		assertEquals(Arrays.asList("资讯", "行情", "企业"), Host.texts(home.getWindow().getDecorView(), R.id.tab_label));

		InformationActivity news = Host.tab(home, "tab1");
		assertEquals("要闻", Host.tabs(news.findViewById(R.id.indicator)).get(0));
		View page = Host.page((ViewPager) news.findViewById(R.id.pager));
		assertTrue(Host.texts(page, R.id.newsTitle).contains("上半年电缆行业运行情况综述"));

		// This second start runs in the same test, so whatever the first start left behind still
		// holds, and Host.next() is expected to be null.
		Host.start();
		assertNull("help shows on the first start only", Host.next());
	}
}
