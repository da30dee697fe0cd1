/*
 * Robolectric tests of the market quotations: the market tab's spot and futures tables by period,
 * paging and refresh, the chart screen with its history pane and landscape view, and the chart
 * page the server draws. Tests reach screens the same way throughout: start() clears the startup
 * intents, the Host helpers show tabs and read the current pager page, and Host.settle() lets
 * server replies land. The chart tests start MarketChartActivity straight from chartOf() extras.
 * The helpers at the end check the red and green change colours, walk a view tree for cells with
 * an id, and fake touch gestures.
 */
package com.milelio.cablenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.cablenet.activity.HomeActivity;
import com.milelio.cablenet.activity.other.ChartLandScapeActivity;
import com.milelio.cablenet.activity.other.MarketChartActivity;
import com.milelio.cablenet.activity.tab.MarketActivity;
import com.milelio.cablenet.fragment.ChartFragment;
import com.milelio.cablenet.fragment.ForwardQuotationHistoryFragment;
import com.milelio.cablenet.fragment.SpotQuotationHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.Host;

/**
 * Tests the market quotations. The market tab's containers and lists are process singletons, so
 * only one test opens the tab; the chart tests open the chart screen with the extras a row gives.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

	/**
	 * ARGB text colours of change cells: GREEN for falling or unchanged values, RED for rising
	 * ones, as assertChangeColours checks.
	 */
	private static final int GREEN = 0xFF6DBA02, RED = 0xFFFF2222;

	@Test
	public void marketTabShowsSpotAndFuturesTablesByPeriod() throws Exception {
		HomeActivity home = start();
		MarketActivity market = Host.tab(home, "tab2");
		ViewPager kinds = (ViewPager) market.findViewById(R.id.pager);
		// The spot page has its own inner pager, one page per period, so the same id R.id.pager is
		// looked up inside the page.
		View spot = Host.page(kinds);
		ViewPager periods = (ViewPager) spot.findViewById(R.id.pager);
		assertEquals(1, periods.getCurrentItem()); // 一个月
		View table = Host.page(periods);
		assertEquals(Arrays.asList("1#电解铜", "A00铝", "0#锌", "1#铅", "1#镍"), Host.texts(table, R.id.col_product).subList(0, 5));
		assertEquals("长江有色", Host.texts(table, R.id.col_address).get(0));
		// Spot tables carry their change in col2; futures carry it in col3 (see below).
		assertChangeColours(table, R.id.col2);

		// The head scrolls the rows along.
		swipe(table.findViewById(R.id.column), 30, 10, -70, 10);
		// A second of idle time lets the scroll started by the swipe finish before positions are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int x = table.findViewById(R.id.current_table_head).getScrollX();
		assertTrue(x > 0);
		ListView rows = (ListView) table.findViewById(R.id.listView);
		// The first row's horizontal scroller must sit at the same offset as the head, showing
		// that the head's scroll is copied onto the rows.
		assertEquals(x, rows.getChildAt(0).findViewById(R.id.hscroll).getScrollX());

		// 一周: 5 trading days of 5 products, 20 rows, then the rest at the bottom, then no more.
		Host.showTab(spot.findViewById(R.id.sub_indicator), 0);
		rows = (ListView) Host.page(periods).findViewById(R.id.listView);
		// A first page is 20 rows. One week is 5 trading days of 5 products, 25 rows in all, so
		// one scroll to the bottom adds the last 5; the next scroll finds nothing more and shows
		// the last-page toast.
		assertEquals(20, rows.getCount());
		for (String date : Host.texts(rows, R.id.col5))
			assertTrue(date, LocalDate.parse(date).isAfter(LocalDate.now().minusDays(7)));
		scrollToBottom(rows);
		assertEquals(25, rows.getCount());
		scrollToBottom(rows);
		assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
		market.findViewById(R.id.btn_refresh).performClick();
		Host.settle();
		// btn_refresh sits on the tab, not on the page, yet it must reset this list to its first
		// 20 rows.
		assertEquals("refresh reloads the first page", 20, rows.getCount());

		// A row asks for its chart.
		rows.getChildAt(1).findViewById(R.id.col1).performClick();
		Intent chart = Host.next();
		assertEquals(MarketChartActivity.class.getName(), chart.getComponent().getClassName());
		// Market 1, product 12 and the label are what the second row of the week table sends; only
		// these four extras are compared, so any other extras the row adds are ignored.
		Intent expected = chartOf("1", "12", "长江有色A00铝", false);
		for (String key : Arrays.asList("id", "productId", "lab", "isFuture"))
			assertEquals(key, expected.getExtras().get(key), chart.getExtras().get(key));

		Host.showTab(market.findViewById(R.id.indicator), 1);
		assertEquals(1, kinds.getCurrentItem());
		View futures = Host.page((ViewPager) Host.page(kinds).findViewById(R.id.pager));
		// Futures use col1 for the name and col0 for the exchange; the fifth row is the London
		// contract.
		assertEquals(Arrays.asList("沪铜主力", "沪铝主力", "沪锌主力", "沪铅主力", "伦铜三月"), Host.texts(futures, R.id.col1).subList(0, 5));
		assertEquals("伦敦金属交易所", Host.texts(futures, R.id.col0).get(4));
		assertChangeColours(futures, R.id.col3);
		// 买价/卖价 are prices beside the latest one, 买量/卖量 are lots
		double latest = Double.parseDouble(Host.texts(futures, R.id.col2).get(0));
		for (int col : new int[] { R.id.col8, R.id.col9 })
			assertEquals(latest, Double.parseDouble(Host.texts(futures, col).get(0)), latest / 100);
		for (int col : new int[] { R.id.col11, R.id.col12 })
			assertTrue(Integer.parseInt(Host.texts(futures, col).get(0)) < 100);
		ListView futureRows = (ListView) futures.findViewById(R.id.listView);
		scrollToBottom(futureRows);
		// 40 rows means one scroll loaded a second page of 20.
		assertEquals(40, futureRows.getCount());
		market.findViewById(R.id.btn_refresh).performClick();
		Host.settle();
		assertEquals("refresh reloads the shown kind", 20, futureRows.getCount());
	}

	@Test
	public void refreshReachesTheShownTablesOfAMarketTabRestoredInANewProcess() throws Exception {
		HomeActivity home = start();
		MarketActivity market = Host.restored(home, Host.tab(home, "tab2"));
		ViewPager kinds = (ViewPager) market.findViewById(R.id.pager);
		// Kind 0 is spot and kind 1 is futures. On the restored tab each must page past 20 rows,
		// and the tab's refresh must then bring its own shown table back to 20.
		for (int kind = 0; kind < 2; kind++) {
			Host.showTab(market.findViewById(R.id.indicator), kind);
			ListView rows = (ListView) Host.page((ViewPager) Host.page(kinds).findViewById(R.id.pager)).findViewById(R.id.listView);
			scrollToBottom(rows);
			assertTrue(rows.getCount() > 20);
			market.findViewById(R.id.btn_refresh).performClick();
			Host.settle();
			assertEquals("refresh reloads the first page", 20, rows.getCount());
		}
	}

	@Test
	public void chartViewHistoryViewAndLandscapeOfAProduct() throws Exception {
		start();
		Activity chart = Host.open(chartOf("1", "12", "长江有色A00铝", false));
		ViewPager charts = (ViewPager) chart.findViewById(R.id.pager);
		String base = "http://mobile.chart-host.example:6091//api/market/Cash.aspx?productid=12&marketID=1&timeTYPE=";
		// The chart screen opens on the month period, which loads timeTYPE=30; switching the
		// sub-indicator to 0 reloads with timeTYPE=7 for the week.
		assertEquals(base + "30&daymode=day", shadowOf((WebView) Host.page(charts).findViewById(R.id.chart_webview)).getLastLoadedUrl());
		Host.showTab(chart.findViewById(R.id.sub_indicator), 0);
		assertEquals(base + "7&daymode=day", shadowOf((WebView) Host.page(charts).findViewById(R.id.chart_webview)).getLastLoadedUrl());

		// btn_history makes the right-hand pager visible; its label row shows the lab extra passed
		// in.
		chart.findViewById(R.id.btn_history).performClick();
		ViewPager history = (ViewPager) chart.findViewById(R.id.right_pager);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(Arrays.asList("长江有色A00铝"), Host.texts(chart.findViewById(R.id.right_view), R.id.right_lab));
		Host.showTab(chart.findViewById(R.id.right_sub_indicator), 0);
		View week = Host.page(history);
		List<String> dates = Host.texts(week, R.id.col_time);
		assertEquals("one row a trading day", 5, dates.size());
		// Dates are listed newest first, so the fifth and oldest of a week's trading days is still
		// no older than six days back.
		assertFalse(LocalDate.parse(dates.get(4)).isBefore(LocalDate.now().minusDays(6)));
		assertEquals(5, Host.texts(week, R.id.col2).size());

		// The chart page's button fires the intent for the landscape activity, which loads the
		// same week URL in its own web view.
		Host.page(charts).findViewById(R.id.btn_webview).performClick();
		Intent intent = Host.next();
		Activity land = Host.open(intent);
		assertTrue(land instanceof ChartLandScapeActivity);
		assertEquals(base + "7&daymode=day", shadowOf((WebView) land.findViewById(R.id.chart_webview)).getLastLoadedUrl());
		// Orientation is read from the activity's manifest entry, so it is fixed there rather than
		// set at run time.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				land.getPackageManager().getActivityInfo(land.getComponentName(), 0).screenOrientation);
	}

	@Test
	public void serverDrawsTheChartPageTheChartViewLoads() throws Exception {
		start();
		// A futures product, so the URL built uses Futures.aspx rather than Cash.aspx.
		Activity chart = Host.open(chartOf("2", "25", "伦敦金属交易所伦铜三月", true));
		Host.showTab(chart.findViewById(R.id.sub_indicator), 0);
		String url = shadowOf((WebView) Host.page((ViewPager) chart.findViewById(R.id.pager)).findViewById(R.id.chart_webview))
				.getLastLoadedUrl();
		assertTrue(url, url.contains("/Futures.aspx?productid=25&marketID=2&timeTYPE=7"));
		chart.findViewById(R.id.btn_history).performClick();
		Host.showTab(chart.findViewById(R.id.right_sub_indicator), 0);
		View week = Host.page((ViewPager) chart.findViewById(R.id.right_pager));
		// The history's dates and whole-number prices are kept to check them against the page the
		// server draws.
		List<String> dates = Host.texts(week, R.id.col1);
		List<Integer> prices = new ArrayList<Integer>();
		for (String p : Host.texts(week, R.id.col2))
			prices.add(Integer.valueOf(p));

		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(); // through the proxy, as the web view
		assertEquals(200, c.getResponseCode());
		assertTrue(c.getContentType().startsWith("text/html"));
		InputStream in = c.getInputStream();
		String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		assertTrue(html.contains("<title>伦敦金属交易所 伦铜三月 一周</title>"));
		// (?s) lets .* span line breaks, so the whole page is replaced by the first points
		// attribute's value; if no such attribute exists, replaceAll leaves the page unchanged and
		// the count check below fails.
		String points = html.replaceAll("(?s).*points=\"([^\"]*)\".*", "$1");
		// Points are separated by single spaces, so their count must equal the number of dated
		// quotes in the week's history.
		assertEquals("a point per quote", dates.size(), points.split(" ").length);
		// The first and last dates and the highest and lowest prices must each appear as a text
		// element's whole content in the drawing.
		for (String label : Arrays.asList(dates.get(0), dates.get(dates.size() - 1),
				String.valueOf(Collections.max(prices)), String.valueOf(Collections.min(prices))))
			assertTrue(label, html.contains(">" + label + "</text>"));
	}

	/** Chart and history pages are kept per period and product, even when an id equals a period. */
	@Test
	public void chartAndHistoryPagesAreKeptPerPeriodAndProduct() {
		// This call makes the month fragment's lookup meet a product id of "30", which equals a
		// period. The next call must still give product 12, and asking for the same arguments
		// again returns the same instance. The history fragments are checked the same way with
		// their pid argument.
		ChartFragment.newInstance("7", false, "30", "1");
		ChartFragment month = ChartFragment.newInstance("30", false, "12", "1");
		assertEquals("12", month.getArguments().getString("productId"));
		assertSame(month, ChartFragment.newInstance("30", false, "12", "1"));
		SpotQuotationHistoryFragment.newInstance("7", "1", "30");
		assertEquals("12", SpotQuotationHistoryFragment.newInstance("30", "1", "12").getArguments().getString("pid"));
		ForwardQuotationHistoryFragment.newInstance("7", "1", "30");
		assertEquals("12", ForwardQuotationHistoryFragment.newInstance("30", "1", "12").getArguments().getString("pid"));
	}

	/** Starts the app and lets the first-start help pass. */
	private static HomeActivity start() throws Exception {
		HomeActivity home = Host.start();
		while (Host.next() != null)
			;
		return home;
	}

	/** The intent a quote row makes for its chart (CurrentQuotationAdapter / ForwardQuotationAdapter). */
	private static Intent chartOf(String market, String product, String lab, boolean isFuture) {
		// The extras are the four keys the tab test compares: market id, product id, label and
		// whether the product is a future.
		return new Intent(RuntimeEnvironment.getApplication(), MarketChartActivity.class).putExtra("id", market)
				.putExtra("productId", product).putExtra("lab", lab).putExtra("isFuture", isFuture);
	}

	/** Rising changes red, falling and unchanged ones green. */
	private static void assertChangeColours(View table, int id) {
		// collect searches the whole tree, so cells in every row are checked, and the table must
		// have at least one.
		List<View> cells = new ArrayList<View>();
		collect(table, id, cells);
		assertFalse(cells.isEmpty());
		for (View v : cells) {
			TextView cell = (TextView) v;
			String change = cell.getText().toString();
			// A change counts as down when it starts with "-" or is exactly "0": "-12" and "0"
			// expect GREEN, while "0.5" expects RED.
			boolean down = change.startsWith("-") || change.equals("0");
			assertEquals(change, down ? GREEN : RED, cell.getCurrentTextColor());
		}
	}

	/**
	 * Depth-first walk that also tests v itself, adding every view with the id in tree order.
	 */
	private static void collect(View v, int id, List<View> out) {
		if (v.getId() == id)
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), id, out);
	}

	private static void scrollToBottom(ListView list) {
		// Selecting the last row first puts the list at its end, so the upward swipe from y 300 to
		// 200 reaches the load-more trigger.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		swipe(list, 100, 300, 100, 200);
		Host.settle();
	}

	private static void swipe(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		// Down at t, a move to the midpoint at t + 50, a move to the end at t + 100, and up at the
		// end point at t + 2000; idling afterwards runs whatever the gesture posted.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
