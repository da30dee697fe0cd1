/*
 * Drives the news tab end to end under Robolectric. It covers browsing and paging channels,
 * banners, reading an item, reading and posting comments, favouriting, sharing and searching, and
 * checks both what each screen shows and which activity it asks for next. The helpers build on one
 * another: newsTab starts the home screen and consumes the first-start help intent, page and list
 * reach the shown channel's list, pull simulates a drag at either end, and open checks and then
 * starts the next requested activity. Activities are opened by hand from their intents, so results
 * from login or publishing are handed back with receiveResult. Server changes made through
 * Host.server() are undone in finally blocks or try-with-resources.
 */
package com.milelio.cablenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.sdk.util.FileConstant;
import com.milelio.cablenet.activity.HomeActivity;
import com.milelio.cablenet.activity.other.CompanyDetailActivity;
import com.milelio.cablenet.activity.other.InformationCommentActivity;
import com.milelio.cablenet.activity.other.InformationDetailActivity;
import com.milelio.cablenet.activity.other.LoginActivity;
import com.milelio.cablenet.activity.other.PhotoScanActivity;
import com.milelio.cablenet.activity.other.PublishCommentActivity;
import com.milelio.cablenet.activity.other.SearchActivity;
import com.milelio.cablenet.activity.tab.InformationActivity;
import com.milelio.cablenet.logic.CommentOpManager;
import com.milelio.cablenet.logic.RegistManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.Host;

/** The news jobs, from the home screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	/**
	 * Prefix of every detail-page URL asserted below; each test appends the channel number, the
	 * item id, the user id (empty while logged out) and the display mode.
	 */
	private static final String PAGE = "http://mobile.newsfeed.example:6091/news/View.aspx?SourceChannel=";

	/**
	 * Consuming the help-page intent here means every later Host.next() call in a test sees only
	 * intents the test itself caused.
	 */
	private static InformationActivity newsTab() throws Exception {
		HomeActivity home = Host.start();
		Host.next(); // the help pages of the first start
		return Host.tab(home, "tab1");
	}

	/**
	 * Titles of the channel indicator, in the order they are shown.
	 */
	private static List<String> channels(InformationActivity news) {
		return Host.tabs(news.findViewById(R.id.indicator));
	}

	/** Shows the page of channel i. */
	private static void channel(InformationActivity news, int i) {
		Host.showTab(news.findViewById(R.id.indicator), i);
	}

	private static View page(InformationActivity news) {
		return Host.page((ViewPager) news.findViewById(R.id.pager));
	}

	/**
	 * Builds a single-pointer event at x = 100 and the given y, with both down time and event time
	 * set to now and meta state 0.
	 */
	private static void touch(View v, int action, int y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}

	/**
	 * When up is true, drags at the bottom of the list to load the next page; otherwise drags down
	 * at the top to refresh.
	 */
	private static void pull(View root, boolean up) {
		PullToRefreshListView ptr = (PullToRefreshListView) root.findViewById(R.id.listView);
		ListView list = ptr.getRefreshableView();
		// Scrolling to the last or first row first puts the list at the end that the drag should
		// extend, and idling lets the selection take effect before any touch arrives.
		list.setSelection(up ? list.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Upward pull goes 700 → 650 → 400, a 300-pixel drag towards the top; downward goes 100 →
		// 150 → 300, a 200-pixel drag down. Release happens at the last point.
		int[] ys = up ? new int[] { 700, 650, 400 } : new int[] { 100, 150, 300 };
		touch(ptr, MotionEvent.ACTION_DOWN, ys[0]);
		touch(ptr, MotionEvent.ACTION_MOVE, ys[1]);
		touch(ptr, MotionEvent.ACTION_MOVE, ys[2]);
		touch(ptr, MotionEvent.ACTION_UP, ys[2]);
		// Waits for the load that the pull started, so the counts asserted afterwards are final.
		Host.settle();
	}

	/**
	 * Adapter positions include header rows such as the pull row and the banner, so item positions
	 * in the tests are offset by them.
	 */
	private static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.listView)).getRefreshableView();
	}

	/** The shown row of the list whose title is this. */
	private static View row(ListView list, String title) {
		// Only children that are currently laid out are searched, so a row scrolled off screen is
		// not found and fails with its title as the message.
		for (int i = 0; i < list.getChildCount(); i++)
			if (Host.texts(list.getChildAt(i), R.id.newsTitle).contains(title))
				return list.getChildAt(i);
		throw new AssertionError(title);
	}

	/** Opens the next activity the app asked for, which must be of this class. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Class<T> cls) {
		// Compares class names before starting the activity, so a wrong screen fails here and not
		// at a later cast; the assertion backs the unchecked cast below.
		Intent next = Host.next();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return (T) Host.open(next);
	}

	private static void click(Activity act, int id) {
		// Settling after the click lets any request the click started finish before the caller
		// asserts.
		act.findViewById(id).performClick();
		Host.settle();
	}

	/** Clicks the item of the bottom menu shown over act; returns the menu's titles. */
	private static List<String> menu(Activity act, String title) {
		// Idling first lets the menu attach; the menu is taken to be the last child added to the
		// activity's content view.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
		View overlay = content.getChildAt(content.getChildCount() - 1);
		List<TextView> items = new ArrayList<TextView>();
		collect(overlay, items);
		List<String> titles = new ArrayList<String>();
		for (TextView t : items)
			titles.add(t.getText().toString());
		// If the title is absent, indexOf gives -1 and get throws; if it appears twice, the first
		// match is clicked.
		items.get(titles.indexOf(title)).performClick();
		Host.settle();
		return titles;
	}

	/**
	 * Pre-order depth-first walk. A TextView is added and not descended into, and buttons count
	 * because Button extends TextView.
	 */
	private static void collect(View v, List<TextView> out) {
		if (v instanceof TextView)
			out.add((TextView) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** A new user on the server, with password "pass123". */
	private static String newUser(Activity act, String name, String mobile) {
		// Registers through the app's own manager with a fresh handler, then settles so the user
		// exists on the server; the name is returned so the call can be nested inside signIn.
		RegistManager.getInstance().regist(act, name, mobile, "pass123", new CableHandler());
		Host.settle();
		return name;
	}

	/** Accepts the latest confirm dialog and logs in on the login page it opens, for caller. */
	private static void confirmAndLogin(Activity caller, String message, String name) {
		// Steps run in order: check the message, press the positive button, idle so the login
		// intent is posted, open login and sign in, then deliver the login's result code to caller
		// as if it were returning from startActivityForResult.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = Host.next();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		Activity login = Host.open(intent);
		signIn(login, name);
		shadowOf(caller).receiveResult(intent, shadowOf(login).getResultCode(), null);
		Host.settle();
	}

	/**
	 * Uses the fixed password that newUser registers; login counts as succeeded only when the
	 * login screen finishes.
	 */
	private static void signIn(Activity login, String name) {
		((EditText) login.findViewById(R.id.edit_name)).setText(name);
		((EditText) login.findViewById(R.id.edit_pwd)).setText("pass123");
		click(login, R.id.btn_login);
		assertTrue(login.isFinishing());
	}

	private static String get(String url) throws Exception {
		// The "\\A" delimiter makes Scanner return the whole stream as one token; an empty body
		// makes next() throw NoSuchElementException.
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	private static String href(String html, String prefix) {
		// Pattern.quote makes the prefix literal. Returns the first href value that starts with
		// it, and fails if there is none.
		Matcher m = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"").matcher(html);
		assertTrue(m.find());
		return m.group(1);
	}

	/**
	 * The last URL the detail page's WebView was asked to load, which holds the channel, item,
	 * user and mode.
	 */
	private static String loaded(Activity detail) {
		return shadowOf((WebView) detail.findViewById(R.id.body)).getLastLoadedUrl();
	}

	/**
	 * Worked counts: 22 rows are the pull row, the banner and 20 items. A pull at the bottom adds
	 * 5 (27), a further pull only toasts that this is the last page, and a refresh returns to the
	 * first page (22).
	 */
	@Test
	public void browseNewsByChannel() throws Exception {
		InformationActivity news = newsTab();
		assertEquals(Arrays.asList("要闻", "行业动态", "企业新闻", "市场分析", "政策法规", "展会信息"), channels(news));
		View page = page(news);
		assertEquals(Arrays.asList("上半年电缆行业运行情况综述"), Host.texts(page, R.id.ad_des));
		assertEquals(3, ((ViewGroup) page.findViewById(R.id.adPosition)).getChildCount());
		ListView list = list(page);
		assertEquals(Arrays.asList("上半年电缆行业运行情况综述", "电缆检测设备展览会即将开幕"), Host.texts(page, R.id.newsTitle).subList(0, 2));
		assertEquals("上半年行业整体运行平稳，结构调整持续推进。", Host.texts(page, R.id.newsDes).get(0));
		assertEquals("0条评论", Host.texts(page, R.id.newsComment).get(0));
		assertEquals(View.VISIBLE, row(list, "上半年电缆行业运行情况综述").findViewById(R.id.newsImg).getVisibility());
		assertEquals(View.GONE, row(list, "电缆检测设备展览会即将开幕").findViewById(R.id.newsImg).getVisibility());
		assertEquals(22, list.getCount()); // pull row, banner, 20 news

		pull(page, true);
		assertEquals(27, list.getCount());
		pull(page, true);
		assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(27, list.getCount());
		pull(page, false);
		assertEquals(22, list.getCount());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.nodata).getVisibility());

		// Channel index 5, the sixth tab, has no news, so its empty-state view shows.
		channel(news, 5);
		assertEquals(View.VISIBLE, page(news).findViewById(R.id.nodata).getVisibility());

		// With the server down, a freshly built news tab must still list the same channels, so the
		// channel list has to come from what the online run stored.
		try (AutoCloseable down = Host.serverDown()) {
			InformationActivity offline = Host.tab((HomeActivity) news.getParent(), "tab1");
			assertEquals(channels(news), channels(offline));
		}
	}

	@Test
	public void bannersGoneAtARefreshTakeTheirRowAlong() throws Exception {
		View page = page(newsTab());
		// Banners are off for this refresh only; the finally block turns them back on for later
		// pulls and tests.
		Host.server().showBanners(false);
		try {
			pull(page, false);
		} finally {
			Host.server().showBanners(true);
		}
		assertEquals(21, list(page).getCount()); // pull row, 20 news
		// Without a banner row, position 1 is the first news item, id 125, the same item that
		// banner 0 opens in openBanner.
		list(page).performItemClick(null, 1, 1);
		assertEquals(PAGE + "1&SourceItemID=125&UserID=&showModel=day", loaded(open(InformationDetailActivity.class)));
	}

	/** The banner page of the pager for ad i, clicked. */
	private static void banner(View page, int i) {
		// The page is found by its tag equal to i, not by child index, because a ViewPager's child
		// order need not match item positions; idling after setCurrentItem lets the pager build
		// that page.
		ViewPager ads = (ViewPager) page.findViewById(R.id.ad_pager);
		ads.setCurrentItem(i);
		shadowOf(Looper.getMainLooper()).idle();
		for (int c = 0; c < ads.getChildCount(); c++)
			if (Integer.valueOf(i).equals(ads.getChildAt(c).getTag()))
				ads.getChildAt(c).performClick();
	}

	@Test
	public void openBanner() throws Exception {
		View page = page(newsTab());
		// Banner 2 holds an external link, so the app asks for an ACTION_VIEW intent; banner 0
		// points at news item 125 and opens the in-app detail page.
		banner(page, 2);
		Intent browser = Host.next();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://expo.cable-fair.example/", browser.getDataString());
		assertEquals("2017电缆产业博览会 诚邀参展", Host.texts(page, R.id.ad_des).get(0));

		banner(page, 0);
		InformationDetailActivity detail = open(InformationDetailActivity.class);
		assertEquals(PAGE + "1&SourceItemID=125&UserID=&showModel=day", loaded(detail));
	}

	@Test
	public void readNewsItem() throws Exception {
		View page = page(newsTab());
		// Items are listed by descending id starting at 125, so item 1 at position 3 is 124.
		list(page).performItemClick(null, 3, 3); // pull row, banner, item 0, item 1
		InformationDetailActivity detail = open(InformationDetailActivity.class);
		String url = loaded(detail);
		assertEquals(PAGE + "1&SourceItemID=124&UserID=&showModel=day", url);

		// Fetches the real page and feeds its links to the WebViewClient, as a tapped link would.
		// An image_href link opens the photo viewer at "1/2", and a newshref link opens another
		// detail page, item 123.
		String html = get(url);
		WebView body = (WebView) detail.findViewById(R.id.body);
		WebViewClient client = shadowOf(body).getWebViewClient();
		client.shouldOverrideUrlLoading(body, href(html, "http://image_href/"));
		Activity photos = open(PhotoScanActivity.class);
		assertEquals(Arrays.asList("1/2"), Host.texts(photos.getWindow().getDecorView(), R.id.photo_index));

		client.shouldOverrideUrlLoading(body, href(html, "http://newshref/"));
		assertEquals(PAGE + "1&SourceItemID=123&UserID=&showModel=day", loaded(open(InformationDetailActivity.class)));
	}

	@Test
	public void readComments() throws Exception {
		InformationActivity news = newsTab();
		Activity home = news.getParent();
		// Comments need a logged-in user, so a new user is registered and signed in before 21
		// comments are published on item 202.
		signIn(Host.open(new Intent(home, LoginActivity.class)), newUser(home, "reader04", "13900000401"));
		for (int i = 1; i <= 21; i++)
			CommentOpManager.getInstance().publish(home, "2", "202", "第" + i + "条", "电缆用铜杆加工费上调", new CableHandler());
		Host.settle();

		channel(news, 1);
		View page = page(news);
		// Refreshing the list makes the comment count include the 21 just published.
		pull(page, false);
		assertEquals(Arrays.asList("21条评论"), Host.texts(row(list(page), "电缆用铜杆加工费上调"), R.id.newsComment));
		list(page).performItemClick(null, 3, 3); // pull row, banner, 203, 202
		click(open(InformationDetailActivity.class), R.id.btn_to_publish);
		Activity comments = open(InformationCommentActivity.class);
		View root = comments.getWindow().getDecorView();
		assertEquals(Arrays.asList("电缆用铜杆加工费上调"), Host.texts(root, R.id.top_title));
		assertEquals(Arrays.asList("2017-06-15 11:20"), Host.texts(root, R.id.top_time));
		// 21 rows are the pull row and a first page of 20; the next page holds only the 21st
		// comment (22), and a further pull toasts that this is the last page.
		assertEquals(21, list(root).getCount());
		assertEquals("reader04", Host.texts(root, R.id.userName).get(0));
		// Any comment number is accepted as the first row, so the test does not depend on the
		// order the server returns them in.
		assertTrue(Host.texts(root, R.id.commentContent).get(0).matches("第\\d+条"));
		assertTrue(Host.texts(root, R.id.commentTime).get(0).matches("\\d\\d:\\d\\d")); // under a minute ago
		pull(root, true);
		assertEquals(22, list(root).getCount());
		pull(root, true);
		assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.no_result).getVisibility());

		// The item below, 201, has no comments: the empty-state view shows and the list is hidden.
		list(page).performItemClick(null, 4, 4); // 201
		click(open(InformationDetailActivity.class), R.id.btn_to_publish);
		root = open(InformationCommentActivity.class).getWindow().getDecorView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.no_result).getVisibility());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.listView).getVisibility());
	}

	@Test
	public void commentTimesReadAsHowLongAgo() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		long now = System.currentTimeMillis(), min = 60 * 1000L, hour = 60 * min;
		CommentOpManager m = CommentOpManager.getInstance();
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now - 10000)), m.getTimeOffset(f.format(new Date(now - 10000))));
		// The extra second keeps each difference clear of the exact boundary between two labels.
		assertEquals("5分钟前", m.getTimeOffset(f.format(new Date(now - 5 * min - 1000))));
		assertEquals("3小时前", m.getTimeOffset(f.format(new Date(now - 3 * hour - 1000))));
		assertEquals("昨天", m.getTimeOffset(f.format(new Date(now - 30 * hour))));
		assertEquals("前天", m.getTimeOffset(f.format(new Date(now - 50 * hour))));
		assertEquals("17年06月15日", m.getTimeOffset("2017/06/15 11:20:00"));
	}

	@Test
	public void postComment() throws Exception {
		InformationActivity news = newsTab();
		// The user is registered but not logged in, so the first tap on the edit button raises the
		// login prompt.
		newUser(news, "writer05", "13900000501");
		channel(news, 2);
		list(page(news)).performItemClick(null, 1, 1); // pull row, 302
		click(open(InformationDetailActivity.class), R.id.btn_to_publish);
		Activity comments = open(InformationCommentActivity.class);
		View root = comments.getWindow().getDecorView();
		click(comments, R.id.btn_edit);
		confirmAndLogin(comments, "登录后才能评论，是否现在登录？", "writer05");

		// Once logged in, the same button opens the publish screen instead.
		click(comments, R.id.btn_edit);
		Intent intent = Host.next();
		assertEquals(PublishCommentActivity.class.getName(), intent.getComponent().getClassName());
		Activity publish = Host.open(intent);
		EditText edit = (EditText) publish.findViewById(R.id.publish_edit);
		// Text made only of spaces counts as empty.
		edit.setText("   ");
		click(publish, R.id.btn_publish);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// 200 characters are accepted; 201 are rejected with a toast, and the screen stays open.
		String text = "好".repeat(200);
		edit.setText(text + "!");
		click(publish, R.id.btn_publish);
		assertEquals("字数过多,评论文字最多200字", ShadowToast.getTextOfLatestToast());
		assertFalse(publish.isFinishing());
		edit.setText(text);
		click(publish, R.id.btn_publish);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isFinishing());

		// Handing the publish result back makes the comment list reload, after which it holds just
		// the new comment.
		shadowOf(comments).receiveResult(intent, shadowOf(publish).getResultCode(), null);
		Host.settle();
		assertEquals(Arrays.asList("writer05"), Host.texts(root, R.id.userName));
		assertEquals(Arrays.asList(text), Host.texts(root, R.id.commentContent));
		assertEquals(View.INVISIBLE, root.findViewById(R.id.no_result).getVisibility());
	}

	@Test
	public void favouriteNewsItem() throws Exception {
		InformationActivity news = newsTab();
		newUser(news, "keeper06", "13900000601");
		channel(news, 3);
		list(page(news)).performItemClick(null, 1, 1); // pull row, 402
		// The intent is kept so the same item can be reopened fresh later, which checks the
		// favourite state again from scratch.
		Intent item = Host.next();
		Activity detail = Host.open(item);
		click(detail, R.id.btn_right);
		// Logged out, the menu's first entry is the favourite action; tapping it prompts for
		// login, and after login the favourite is saved.
		assertEquals("收藏", menu(detail, "收藏").get(0));
		confirmAndLogin(detail, "登录后才能收藏，是否现在登录？", "keeper06");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		click(detail, R.id.btn_right);
		// The first entry now offers to cancel the favourite; the menu is left through the entry
		// titled "取消".
		assertEquals("取消收藏", menu(detail, "取消").get(0));

		// A reopened detail page carries the logged-in user's HUB_ID in its URL.
		detail = Host.open(item);
		String user = CableNetApplication.getInstance().user_info.HUB_ID;
		assertEquals(PAGE + "4&SourceItemID=402&UserID=" + user + "&showModel=day", loaded(detail));
		click(detail, R.id.btn_right);
		menu(detail, "取消收藏");
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		click(detail, R.id.btn_right);
		assertEquals("收藏", menu(detail, "取消").get(0));

		// A third fresh open still offers to favourite, so the removal was kept.
		detail = Host.open(item);
		click(detail, R.id.btn_right);
		assertEquals("收藏", menu(detail, "取消").get(0));
	}

	@Test
	public void shareNewsItem() throws Exception {
		InformationActivity news = newsTab();
		channel(news, 4);
		// Position 2 is item 501, below the pull row and item 502.
		list(page(news)).performItemClick(null, 2, 2); // pull row, 502, 501
		Activity detail = open(InformationDetailActivity.class);
		String title = "电线电缆产品生产许可证实施细则修订", summary = "生产许可证 细则";
		String link = PAGE + "5&SourceItemID=501&UserID=";
		String picture = FileConstant.SD_PATH + FileConstant.APP_PATH + "/share.png";
		// UMSocialService.shared records one line per share; clearing it first leaves only this
		// test's shares for the final assertion.
		UMSocialService.shared.clear();

		click(detail, R.id.btn_right);
		menu(detail, "腾讯微博");
		assertEquals("TencentWeibo", Host.next().getStringExtra("platform"));
		click(detail, R.id.btn_right);
		menu(detail, "新浪微博");
		Intent sina = Host.next();
		assertEquals("Sina", sina.getStringExtra("platform"));
		// The Sina share opens an edit screen prefilled with "title:summary" followed by the link.
		Activity edit = Host.open(sina);
		String content = title + ":" + summary + link;
		assertEquals(Arrays.asList(content), Host.texts(edit.getWindow().getDecorView(), R.id.shareContent));
		((EditText) edit.findViewById(R.id.custom_content)).setText("值得一读");
		assertEquals(Arrays.asList("96"), Host.texts(edit.getWindow().getDecorView(), R.id.content_size));
		click(edit, R.id.btn_right);
		// Sending from the edit screen fails with a toast whose text ends in a space, unlike the
		// later failure toast.
		assertEquals("分享失败 ", ShadowToast.getTextOfLatestToast());

		// Each of these five platforms adds one record to the share log.
		for (String platform : new String[] { "QQ好友", "QQ空间", "微信好友", "微信朋友圈", "短信分享" }) {
			click(detail, R.id.btn_right);
			menu(detail, platform);
		}
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		// Card layout is platform|title|summary|picture|link. The Sina record holds the custom
		// text plus the prefilled content, and the SMS record has no picture or link.
		String card = "|" + title + "|" + summary + "|" + picture + "|" + link;
		assertEquals(Arrays.asList("SINA|标题|值得一读 || " + content + "|" + picture + "|null", "QQ" + card, "QZONE" + card,
				"WEIXIN" + card, "WEIXIN_CIRCLE" + card, "SMS|标题|" + content + "|null|null"), UMSocialService.shared);
	}

	/** Searches for key on the search page shown now; returns that page. */
	private static View search(Activity search, String key) {
		// Uses the page shown at that moment, so the search pager's tab must be chosen before
		// calling.
		View page = Host.page((ViewPager) search.findViewById(R.id.search_pager));
		((EditText) page.findViewById(R.id.edit_search)).setText(key);
		page.findViewById(R.id.btn_search).performClick();
		Host.settle();
		return page;
	}

	@Test
	public void searchNewsAndCompanies() throws Exception {
		InformationActivity news = newsTab();
		click(news, R.id.btn_tab_op);
		menu(news.getParent(), "搜索");
		Activity search = open(SearchActivity.class);
		// A blank key is rejected with a prompt toast.
		search(search, " ");
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		View page = search(search, "铜价");
		assertEquals(Arrays.asList("搜索内容:铜价"), Host.texts(page, R.id.search_key));
		assertEquals(Arrays.asList("2条结果"), Host.texts(page, R.id.num));
		assertEquals(Arrays.asList("下半年铜价走势分析", "铜价高位震荡 电缆企业加强成本管理"), Host.texts(page, R.id.newsTitle));
		// Position 3 skips the pull row, the search box and the section header, landing on item
		// 401.
		list(page).performItemClick(null, 3, 3); // pull row, search box, section, 401
		assertEquals(PAGE + "4&SourceItemID=401&UserID=&showModel=day", loaded(open(InformationDetailActivity.class)));
		// A result without a picture is shared with the app's own picture.
		list(page).performItemClick(null, 4, 4);
		Activity plain = open(InformationDetailActivity.class);
		click(plain, R.id.btn_right);
		menu(plain, "QQ好友");
		String shared = UMSocialService.shared.get(UMSocialService.shared.size() - 1);
		assertTrue(shared, shared.startsWith("QQ|铜价高位震荡 电缆企业加强成本管理|"));
		assertTrue(shared, shared.contains("|" + FileConstant.SD_PATH + FileConstant.APP_PATH + "/share.png|"));
		// 28 results arrive as a first page of 20 plus a second page of 8.
		page = search(search, "电缆");
		assertEquals(Arrays.asList("28条结果"), Host.texts(page, R.id.num));
		int first = list(page).getCount();
		pull(page, true);
		assertEquals("page 2 holds the other 8", first + 8, list(page).getCount());

		// Tab 1 of the search pager searches companies; a result opens the company page with its
		// id in the "CropItemID" extra.
		Host.showTab(search.findViewById(R.id.search_indicator), 1);
		page = search(search, "海缆");
		assertEquals(Arrays.asList("1条结果"), Host.texts(page, R.id.num));
		assertEquals(Arrays.asList("滨海海缆科技有限公司"), Host.texts(page, R.id.compTitle));
		list(page).performItemClick(null, 3, 3);
		assertEquals("605", open(CompanyDetailActivity.class).getIntent().getStringExtra("CropItemID"));

		// After the search screen is destroyed, a new one starts empty: 2 rows, the pull row and
		// the search box.
		new Instrumentation().callActivityOnDestroy(search);
		click(news, R.id.btn_tab_op);
		menu(news.getParent(), "搜索");
		page = Host.page((ViewPager) open(SearchActivity.class).findViewById(R.id.search_pager));
		assertEquals("a new search starts empty", 2, list(page).getCount()); // pull row, search box
	}
}
