/*
 * Exercises app-wide settings reached from the news tab's menu: the night and day themes, the
 * settings screen (text size, push, web cache, image cache, version check, about), the channel
 * manager, the licence page, the help pages, exiting with back and the network-loss dialog. The
 * menu helper opens the tab's menu, laid over the home screen, and taps an entry by its text.
 * Host.open() then starts the activity that entry asked for. Choices are checked in the "setting"
 * preferences, and server changes are undone in finally blocks or try-with-resources.
 */
package com.milelio.cablenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.milelio.cablenet.activity.HomeActivity;
import com.milelio.cablenet.activity.other.AppSettingActivity;
import com.milelio.cablenet.activity.other.ChannelManagerActivity;
import com.milelio.cablenet.activity.other.HelpActivity;
import com.milelio.cablenet.activity.other.InformationDetailActivity;
import com.milelio.cablenet.activity.other.TextManagerActivity;
import com.milelio.cablenet.activity.tab.InformationActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stub.Host;

/** The theme, settings, channel manager, licence, help, exit and network-loss jobs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * Absolute download address that the version check should open in a browser; a relative path
	 * is refused with a toast.
	 */
	private static final String APK = "http://mobile.service.example:6091/download/cablenet.apk";

	@Test
	public void nightModeFromTheNewsMenuRestylesTabsScreensAndPages() throws Exception {
		HomeActivity home = Host.start();
		InformationActivity news = news(home);
		// The day colour is recorded first so the switch can be shown to change it.
		int dayTab = tab(news, 1).getCurrentTextColor();
		// Switching flips the isLight flag and writes false under "isLight", so the theme
		// persists.
		menu(home, news, "夜间模式");
		assertFalse(CabSettingManager.getInstance().isLight);
		assertFalse(prefs().getBoolean("isLight", true));
		ImageView icon = (ImageView) home.findViewById(R.id.menu_icon);
		assertEquals(R.drawable.dark_infor_tab, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(color(R.color.bg_dark_color), bg(home.findViewById(R.id.homeroot)));
		assertEquals(color(R.color.title_dark_color), bg(news.findViewById(R.id.home_title)));
		assertNotEquals(dayTab, tab(news, 1).getCurrentTextColor());
		View page = Host.page((ViewPager) news.findViewById(R.id.pager));
		// The first visible news title is redrawn in the night text colour.
		assertEquals(0xff7C7C7C, ((TextView) first(page, R.id.newsTitle)).getCurrentTextColor());

		menu(home, news, "设置");
		// A screen opened after the switch uses the dark title bar, and both the detail and the
		// chart URLs carry the night mode.
		assertEquals(color(R.color.title_dark_color), bg(Host.open().findViewById(R.id.title)));
		WebView detail = (WebView) openNews(news).findViewById(R.id.body);
		assertTrue(shadowOf(detail).getLastLoadedUrl().endsWith("&showModel=night"));

		Activity market = Host.tab(home, "tab2");
		first(market.getWindow().getDecorView(), R.id.col_product).performClick();
		Activity chart = Host.open();
		View chartPage = Host.page((ViewPager) chart.findViewById(R.id.pager));
		WebView chartView = (WebView) chartPage.findViewById(R.id.chart_webview);
		assertTrue(shadowOf(chartView).getLastLoadedUrl().endsWith("&daymode=night"));

		menu(home, news, "日间模式");
		assertTrue(CabSettingManager.getInstance().isLight);
		assertEquals(R.drawable.infor_tab, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void settingsTextSizePushWebCacheImageCacheVersionAndAbout() throws Exception {
		HomeActivity home = Host.start();
		InformationActivity news = news(home);
		menu(home, news, "设置");
		AppSettingActivity setting = (AppSettingActivity) Host.open();
		TextView size = (TextView) setting.findViewById(R.id.size_label);
		assertEquals("中", size.getText().toString());

		setting.findViewById(R.id.text_set).performClick();
		// The text-size screen is built from the captured intent. The third option is chosen, back
		// finishes the screen, and its result is delivered to settings by hand.
		Intent toText = Host.next();
		ActivityController<TextManagerActivity> text = Robolectric.buildActivity(TextManagerActivity.class, toText).setup();
		text.get().findViewById(R.id.third_lay).performClick();
		text.get().findViewById(R.id.btn_left).performClick();
		assertTrue(text.get().isFinishing());
		text.pause().stop().destroy();
		shadowOf(setting).receiveResult(toText, shadowOf(text.get()).getResultCode(), null);
		assertEquals("大", size.getText().toString());
		// The label reads the large size, and index 2, the third option counting from 0, is stored
		// under "textsize".
		assertEquals(2, prefs().getInt("textsize", -1));

		// Two taps on the push toggle leave push enabled; one tap on the cache toggle turns the
		// web cache on.
		setting.findViewById(R.id.btn_notify).performClick();
		assertFalse(PushManager.isPushEnabled(setting));
		setting.findViewById(R.id.btn_notify).performClick();
		assertTrue(PushManager.isPushEnabled(setting));
		setting.findViewById(R.id.btn_cache).performClick();
		assertTrue(prefs().getBoolean("useWebCache", false));
		assertTrue(prefs().getBoolean("notifyOn", false));

		TextView cache = (TextView) setting.findViewById(R.id.cache_size_lab);
		// The image cache is not empty because the news list's pictures were cached; clearing and
		// confirming resets it to "0.0M".
		assertNotEquals("the list's pictures are cached", "0.0M", cache.getText().toString());
		setting.findViewById(R.id.clear_set).performClick();
		positive();
		assertEquals("0.0M", cache.getText().toString());
		assertEquals("清理成功", ShadowToast.getTextOfLatestToast());

		// With the same version on the server, the check reports it is up to date. Version 1.1
		// with a relative path fails after confirming, and with an absolute path a confirm dialog
		// leads to a browser intent.
		setting.findViewById(R.id.version_lay).performClick();
		Host.settle();
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
		try {
			Host.server().setVersion("1.1", "download/cablenet.apk");
			setting.findViewById(R.id.version_lay).performClick();
			Host.settle();
			positive();
			assertEquals("服务器下载地址错误", ShadowToast.getTextOfLatestToast());
			Host.server().setVersion("1.1", APK);
			setting.findViewById(R.id.version_lay).performClick();
			Host.settle();
			assertEquals("发现新版本，是否立即更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			positive();
			Intent browser = Host.next();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals(APK, browser.getDataString());
		} finally {
			Host.server().setVersion("1.0", APK);
		}
		// With the server down, the check fails without closing the settings screen.
		try (AutoCloseable down = Host.serverDown()) {
			setting.findViewById(R.id.version_lay).performClick();
			Host.settle();
		}
		assertFalse("a failed check is dropped", setting.isFinishing());

		setting.findViewById(R.id.about_lay).performClick();
		Activity about = Host.open();
		assertEquals(Arrays.asList("关于我们"), Host.texts(about.getWindow().getDecorView(), R.id.title_info));
		assertEquals(about.getString(R.string.about_data_3), ((TextView) about.findViewById(R.id.about_content3)).getText().toString());

		WebView body = (WebView) openNews(news).findViewById(R.id.body);
		// With the web cache on, detail pages load from the cache first. After a page finishes,
		// the client calls doZoom with a value that follows the text size set earlier in this
		// test.
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, body.getSettings().getCacheMode());
		shadowOf(body).getWebViewClient().onPageFinished(body, shadowOf(body).getLastLoadedUrl());
		assertEquals("javascript:doZoom(19);", shadowOf(body).getLastLoadedUrl());
	}

	@Test
	public void channelManagerReordersHidesAndShowsAndTheNewsTabFollows() throws Exception {
		HomeActivity home = Host.start();
		InformationActivity news = news(home);
		menu(home, news, "频道定制");
		ChannelManagerActivity manager = (ChannelManagerActivity) Host.open();
		ViewGroup grid = (ViewGroup) manager.findViewById(R.id.body);
		assertEquals(Arrays.asList("要闻", "行业动态", "企业新闻", "市场分析", "政策法规", "展会信息"), Host.texts(grid, R.id.channelText));

		// Long press on the third cell, over the second, then over the first, which stays put.
		touch(grid, MotionEvent.ACTION_DOWN, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		touch(grid, MotionEvent.ACTION_MOVE, 1);
		touch(grid, MotionEvent.ACTION_MOVE, 0);
		touch(grid, MotionEvent.ACTION_UP, 0);
		idle();
		assertEquals(Arrays.asList("要闻", "企业新闻", "行业动态", "市场分析", "政策法规", "展会信息"), Host.texts(grid, R.id.channelText));

		// Taps: the first stays, four go, and the last two stay.
		for (int p : new int[] { 0, 5, 4, 3, 2, 1 }) {
			((AdapterView<?>) grid).performItemClick(grid.getChildAt(p), p, 0);
			idle();
		}
		assertEquals(Arrays.asList("要闻", "企业新闻"), Host.texts(grid, R.id.channelText));
		ViewGroup more = (ViewGroup) manager.findViewById(R.id.more_body);
		assertEquals(Arrays.asList("展会信息", "政策法规", "市场分析", "行业动态"), Host.texts(more, R.id.addText));
		// Re-adding the third entry of "more" appends it to the end of the grid and takes it out
		// of "more".
		more.getChildAt(2).performClick();
		idle();
		assertEquals(Arrays.asList("要闻", "企业新闻", "市场分析"), Host.texts(grid, R.id.channelText));
		assertEquals(Arrays.asList("展会信息", "政策法规", "行业动态"), Host.texts(more, R.id.addText));

		// Leaving the manager saves the order, and the news tab's channels follow it at once.
		manager.findViewById(R.id.btn_left).performClick();
		Host.settle();
		assertTrue(manager.isFinishing());
		assertEquals(Arrays.asList("要闻", "企业新闻", "市场分析"), tabs(news));

		// The saved order outlives a restart, whose fresh channel list is merged into it.
		HomeActivity again = Host.start();
		assertEquals(Arrays.asList("要闻", "企业新闻", "市场分析"), tabs(Host.tab(again, "tab1")));
	}

	@Test
	public void licenceFromRegistrationInDayAndNight() throws Exception {
		HomeActivity home = Host.start();
		InformationActivity news = news(home);
		WebView day = licence(home, news);
		assertEquals("file:///android_asset/protocal.html", shadowOf(day).getLastLoadedUrl());
		assertEquals(color(R.color.bg_light_color), shadowOf(day).getBackgroundColor());
		assertEquals(Arrays.asList("许可协议"), Host.texts(day.getRootView(), R.id.title_info));

		menu(home, news, "夜间模式");
		WebView night = licence(home, news);
		assertEquals("file:///android_asset/protocal_dark.html", shadowOf(night).getLastLoadedUrl());
		assertEquals(color(R.color.bg_dark_color), shadowOf(night).getBackgroundColor());
		// read() returns -1 on an empty file, so a result > 0 means each asset exists and its
		// first byte is non-zero.
		for (String page : new String[] { "protocal.html", "protocal_dark.html" })
			assertTrue(page, home.getAssets().open(page).read() > 0);
	}

	@Test
	public void nightModeReachesTheNewsListOfATabRestoredInANewProcess() throws Exception {
		HomeActivity home = Host.start();
		// The tab is recreated as in a new process, and night mode must still restyle its list.
		InformationActivity news = Host.restored(home, news(home));
		menu(home, news, "夜间模式");
		View page = Host.page((ViewPager) news.findViewById(R.id.pager));
		assertEquals(0xff7C7C7C, ((TextView) first(page, R.id.newsTitle)).getCurrentTextColor());
	}

	@Test
	public void helpPagesAndTheLastOneCloses() throws Exception {
		Host.start();
		HelpActivity help = (HelpActivity) Host.open();
		ViewPager pager = (ViewPager) help.findViewById(R.id.help_pager);
		int[] pictures = { R.drawable.help1, R.drawable.help2, R.drawable.help3 };
		// Each of the three pages shows its own picture and three dots, and only the last shows
		// the closing button.
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i);
			idle();
			View page = Host.page(pager);
			assertEquals(pictures[i], shadowOf(page.findViewById(R.id.help_content).getBackground()).getCreatedFromResId());
			assertEquals(i == 2, page.findViewById(R.id.btn_help).getVisibility() == View.VISIBLE);
			assertEquals(3, ((ViewGroup) page.findViewById(R.id.dot_lay)).getChildCount());
		}
		Host.page(pager).findViewById(R.id.btn_help).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void backOnTheNewsTabClosesTheMenuThenAsksAndExits() throws Exception {
		HomeActivity home = Host.start();
		InformationActivity news = news(home);
		news.findViewById(R.id.btn_tab_op).performClick();
		idle();
		int dialogs = ShadowDialog.getShownDialogs().size();
		// The first back closes the menu: the fragment back stack empties and no dialog is added.
		back(news);
		assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals("the menu closes without asking", dialogs, ShadowDialog.getShownDialogs().size());

		// The second back asks before exiting; only the positive answer finishes home.
		back(news);
		assertEquals("确定要退出线缆网吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(home.isFinishing());
		positive();
		assertTrue(home.isFinishing());
	}

	@Test
	public void networkLossShowsOneDialog() throws Exception {
		Host.start();
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// While online, a connectivity broadcast shows no dialog.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("online: no dialog", 0, ShadowDialog.getShownDialogs().size());

		shadowOf(cm).setActiveNetworkInfo(null);
		// Two broadcasts while offline still show just one dialog, and it cannot be cancelled.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络不能连接,可能不能获取最新的数据", shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());

		positive();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// The shown-dialog count is cumulative, so 2 means exactly one new dialog after the first
		// was closed.
		assertEquals("once closed, the next loss tells again", 2, ShadowDialog.getShownDialogs().size());
	}

	/** The news tab, with the first-start help page's request consumed. */
	private static InformationActivity news(HomeActivity home) {
		Host.next();
		return Host.tab(home, "tab1");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; "setting" is the file where the app keeps these choices.
		return RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0);
	}

	private static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	private static int bg(View view) {
		// Throws ClassCastException if the background is not a plain colour.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private static void positive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens the news tab's menu (laid over the home screen) and taps the entry with this title. */
	private static void menu(HomeActivity home, Activity news, String title) {
		news.findViewById(R.id.btn_tab_op).performClick();
		idle();
		ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
		// The menu is taken to be the last child of home's content view; a missing entry fails
		// with its title.
		View item = find(content.getChildAt(content.getChildCount() - 1), title);
		assertNotNull(title, item);
		item.performClick();
		idle();
	}

	private static View find(View view, String text) {
		// Depth-first, it returns the first view whose text equals text exactly, or null.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The first shown view with this id under view. */
	private static View first(View view, int id) {
		// A view that is invisible or gone is skipped together with its whole subtree, so hidden
		// rows are never matched.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view.getId() == id)
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = first(((ViewGroup) view).getChildAt(i), id);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Taps the first news row of the shown channel and opens its detail page. */
	private static InformationDetailActivity openNews(Activity news) {
		View page = Host.page((ViewPager) news.findViewById(R.id.pager));
		ListView list = (ListView) page.findViewById(android.R.id.list);
		int p = 0;
		// Header rows such as the pull row and the banner are skipped until the first NewsItem
		// position.
		while (!(list.getItemAtPosition(p) instanceof NewsItem))
			p++;
		list.performItemClick(null, p, 0);
		return (InformationDetailActivity) Host.open();
	}

	/** Menu 个人 → login → register → the licence link; its page. */
	private static WebView licence(HomeActivity home, Activity news) {
		// Opens the personal entry, which leads to login; there the register button and then the
		// licence link are pressed, each screen opened in turn.
		menu(home, news, "个人");
		Host.open().findViewById(R.id.btn_reg).performClick();
		Host.open().findViewById(R.id.btn_protocal).performClick();
		return (WebView) Host.open().findViewById(R.id.body);
	}

	/** The news tab's channel tab at index. */
	private static TextView tab(Activity news, int index) {
		// The indicator's first child holds one view per channel tab.
		return (TextView) ((ViewGroup) ((ViewGroup) news.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(index);
	}

	private static List<String> tabs(Activity news) {
		return Host.tabs(news.findViewById(R.id.indicator));
	}

	/** A touch at the middle of the grid's cell. */
	private static void touch(ViewGroup grid, int action, int cell) {
		View at = grid.getChildAt(cell);
		long now = SystemClock.uptimeMillis();
		// Aims at the cell's centre in grid coordinates; the event is recycled once dispatched.
		MotionEvent e = MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / 2f,
				at.getTop() + at.getHeight() / 2f, 0);
		grid.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void back(Activity activity) {
		// Both down and up are sent, then the main looper is idled so the app can react to the
		// key.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}
}
