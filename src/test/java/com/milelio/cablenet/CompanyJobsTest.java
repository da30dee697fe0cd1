/*
 * Robolectric tests that drive the company directory through its screens: the company tab's kind
 * and industry pages, the search screen, a company's details, and the detail menu's favourite and
 * share items. Each test calls start() first, then works the views directly and uses Host.settle()
 * to let replies arrive before asserting. Host.next() reads the intents the app fires, and
 * Host.open() turns one into a running activity. The private helpers at the end open the detail
 * menu, tap its items, pull a list up to load more, and check that a logo came from the server.
 */
package com.milelio.cablenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.cablenet.activity.HomeActivity;
import com.milelio.cablenet.activity.other.CompanyDetailActivity;
import com.milelio.cablenet.activity.other.MyFavoriteActivity;
import com.milelio.cablenet.activity.other.SearchActivity;
import com.milelio.cablenet.activity.other.ShareContentEditActivity;
import com.milelio.cablenet.activity.tab.CompanyActivity;
import com.milelio.cablenet.logic.CompanyManager;
import com.milelio.cablenet.logic.RegistManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.Host;

/**
 * Tests of the company directory. The company tab, the search screen and the favourites screen
 * keep their fragments in static maps, so each is opened by one test only.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

	@Test
	public void companyTabListsCompaniesByKindAndIndustry() throws Exception {
		// start() has already discarded the intents queued at launch, so the first Host.next()
		// below is the detail intent from the row click.
		HomeActivity home = start();
		CompanyActivity companies = Host.tab(home, "tab3");
		ViewPager kinds = (ViewPager) companies.findViewById(R.id.pager);
		View top = Host.page(kinds);
		// Only the first three titles are compared; the page may hold more rows than that.
		assertEquals(Arrays.asList("江南华缆电线电缆有限公司", "东湖线缆股份有限公司", "华东特种电缆有限公司"), Host.texts(top, R.id.compTitle).subList(0, 3));
		assertEquals("供应产品:电力电缆、控制电缆", Host.texts(top, R.id.compDes).get(0));
		assertServersLogo((ImageView) top.findViewById(R.id.compImg));
		// After the first page, pulling up asks for more; with every company already shown, the
		// reply is the last-page toast asserted next.
		pullUp((PullToRefreshListView) top.findViewById(R.id.listView));
		assertEquals("9 of 9 shown", "已到最后一页", ShadowToast.getTextOfLatestToast());

		// Index 1 of the kind indicator switches the outer pager to the second kind, and the list
		// on its new page is read.
		Host.showTab(companies.findViewById(R.id.indicator), 1);
		assertEquals(Arrays.asList("恒力拉丝机械有限公司", "金源铜业有限公司"), Host.texts(Host.page(kinds), R.id.compTitle).subList(0, 2));

		Host.showTab(companies.findViewById(R.id.indicator), 2);
		View all = Host.page(kinds);
		// Index 2 is the page that splits companies by industry into its own sub-pager and
		// indicator.
		assertEquals(Arrays.asList("电线电缆", "电缆材料", "电缆设备", "检测认证"), Host.tabs(all.findViewById(R.id.sub_indicator)));
		assertTrue("kept for when the server is down", CompanyManager.getInstance().getCompanyChannel().contains("检测认证"));
		ViewPager industries = (ViewPager) all.findViewById(R.id.sub_pager);
		PullToRefreshListView cables = (PullToRefreshListView) Host.page(industries).findViewById(R.id.listView);
		// The list adapter counts one header row, so 1 + 20 means a first page of 20 companies;
		// one pull up then adds the single remaining company, giving 1 + 21.
		assertEquals(1 + 20, cables.getRefreshableView().getCount());
		pullUp(cables);
		assertEquals(1 + 21, cables.getRefreshableView().getCount());

		// Sub-tab 2 is the third industry, whose page lists exactly the two companies asserted
		// below.
		Host.showTab(all.findViewById(R.id.sub_indicator), 2);
		View devices = Host.page(industries);
		assertEquals(Arrays.asList("精工线缆设备有限公司", "恒力拉丝机械有限公司"), Host.texts(devices, R.id.compTitle));
		ListView rows = ((PullToRefreshListView) devices.findViewById(R.id.listView)).getRefreshableView();
		// Position 2 is passed both as the position and as the id; the intent it fires must carry
		// CropItemID 626.
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		Intent detail = Host.next();
		assertEquals(CompanyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("626", detail.getStringExtra("CropItemID"));
	}

	@Test
	public void industriesArrivingAfterTheirPageIsShownAreListed() throws Exception {
		HomeActivity home = start();
		Activity[] companies = new Activity[1];
		// The tab is shown and moved to its third page inside Host.held, and only Host.settle()
		// afterwards lets the industries reach that page. This checks that the sub-indicator still
		// fills in even though the page already existed when the data arrived.
		Host.held(() -> {
			companies[0] = Host.shown(home, "tab3");
			((ViewPager) companies[0].findViewById(R.id.pager)).setCurrentItem(2);
			shadowOf(Looper.getMainLooper()).idle();
		});
		Host.settle();
		List<String> industries = Arrays.asList("电线电缆", "电缆材料", "电缆设备", "检测认证");
		ViewPager kinds = (ViewPager) companies[0].findViewById(R.id.pager);
		assertEquals(industries, Host.tabs(Host.page(kinds).findViewById(R.id.sub_indicator)));

		// and when Android rebuilds the tab in a new process
		kinds = (ViewPager) Host.restored(home, companies[0]).findViewById(R.id.pager);
		assertEquals(industries, Host.tabs(Host.page(kinds).findViewById(R.id.sub_indicator)));
	}

	@Test
	public void companySearchResultOpensItsDetails() throws Exception {
		start();
		Activity search = Host.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
		// Tab 1 of the search indicator is the company search page; typing the query and pressing
		// the search button fills its list after the settle.
		Host.showTab(search.findViewById(R.id.search_indicator), 1);
		View page = Host.page((ViewPager) search.findViewById(R.id.search_pager));
		((EditText) page.findViewById(R.id.edit_search)).setText("精工");
		page.findViewById(R.id.btn_search).performClick();
		Host.settle();
		ListView rows = ((PullToRefreshListView) page.findViewById(R.id.listView)).getRefreshableView();
		rows.performItemClick(null, 3, 3); // after the two headers and the section row
		Activity detail = Host.open();

		assertTrue(detail instanceof CompanyDetailActivity);
		// Each detail field is read whole, with its label prefix included; the two long texts are
		// trimmed because only their content is compared.
		assertEquals("精工线缆设备有限公司", text(detail, R.id.company_name));
		assertEquals("供应产品:挤出机、成缆机", text(detail, R.id.company_pro));
		assertEquals("地址:江苏省扬州市邗江区设备路3号", text(detail, R.id.detail_addr));
		assertEquals("电话:0514-55502025", text(detail, R.id.detail_tel));
		assertEquals("introduction decoded from Base64 of GBK", "线缆生产设备的专业制造商。", text(detail, R.id.detail_fir).trim());
		assertEquals("挤出生产线、成缆机、绞线机", text(detail, R.id.detail_sec).trim());
		assertServersLogo((ImageView) detail.findViewById(R.id.companyImg));
	}

	@Test
	public void favouriteACompanyFromItsMenu() throws Exception {
		start();
		final boolean[] registered = new boolean[1];
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		// The account must exist on the server before the login below can succeed. The handler
		// counts registration as done only when what is 300 and checkStatus passes, and the flag
		// is asserted after the settle.
		RegistManager.getInstance().regist(any, "company01", "13900000801", "secret1", new CableHandler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				registered[0] = msg.what == 300 && checkStatus(msg);
			}
		});
		Host.settle();
		assertTrue(registered[0]);

		Activity detail = Host.open(detailOf("602"));
		menu(detail, "收藏");
		// Not logged in: confirm, log in, and come back.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button of the latest dialog accepts the offer to log in; after idling, the
		// next queued intent is the one that starts the login screen.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent toLogin = Host.next();
		Activity login = Host.open(toLogin);
		((EditText) login.findViewById(R.id.edit_name)).setText("company01");
		((EditText) login.findViewById(R.id.edit_pwd)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		Host.settle();
		assertTrue(login.isFinishing());
		// The login screen's result code and intent are passed back to the detail activity by
		// hand, as if it had finished for a result, so the detail can see the login.
		shadowOf(detail).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

		// Once logged in, the same menu item adds the favourite; the menu then shows the opposite
		// label.
		menu(detail, "收藏");
		Host.settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertNotNull("the label follows", menuItem(detail, "取消收藏"));

		// Stored on the server: the favourites list has it, and its details come marked.
		Activity favourites = Host.open(new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class));
		// Favourites tab 1 holds companies; its single row opens the company's details through
		// text_lay.
		Host.showTab(favourites.findViewById(R.id.fav_indicator), 1);
		View page = Host.page((ViewPager) favourites.findViewById(R.id.fav_pager));
		assertEquals(Arrays.asList("东湖线缆股份有限公司"), Host.texts(page, R.id.compTitle));
		page.findViewById(R.id.text_lay).performClick();
		Activity again = Host.open();
		assertEquals("东湖线缆股份有限公司", text(again, R.id.company_name));
		menu(again, "取消收藏");
		Host.settle();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(menuItem(again, "收藏"));
		// A fresh detail activity for the same id reads the favourite state again, so seeing "收藏"
		// proves the removal reached the server rather than only the open screen.
		Activity reopened = Host.open(detailOf("602"));
		assertNotNull("gone from the server", menuItem(reopened, "收藏"));
	}

	@Test
	public void shareACompanyFromItsMenu() throws Exception {
		start();
		Activity detail = Host.open(detailOf("603"));
		String text = "华东特种电缆有限公司，供应特种电缆。";
		String link = "http://mobile.service.example:6091/crop/View.aspx?CropItemID=603";

		menu(detail, "QQ好友");
		// UMSocialService.shared is read as a list whose last entry is the latest share, formatted
		// platform|title|text|…|link; only the start and end are checked.
		String shared = UMSocialService.shared.get(UMSocialService.shared.size() - 1);
		assertTrue(shared, shared.startsWith("QQ|华东特种电缆有限公司|" + text));
		assertTrue(shared, shared.endsWith("|" + link));
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

		// The Weibo item does not share directly: it fires an intent to ShareContentEditActivity
		// with the platform name and content prefilled. The content starts with the title, a colon
		// and the first 10 characters of the text.
		menu(detail, "新浪微博");
		Intent edit = Host.next();
		assertEquals(ShareContentEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("Sina", edit.getStringExtra("platform"));
		String content = edit.getStringExtra("content");
		assertTrue(content, content.startsWith("华东特种电缆有限公司:" + text.substring(0, 10)));
		assertTrue(content, content.endsWith(link));
	}

	/**
	 * The loop drops every intent queued while the app starts, so later Host.next() calls return
	 * only intents the test causes.
	 */
	private static HomeActivity start() throws Exception {
		HomeActivity home = Host.start();
		while (Host.next() != null)
			;
		return home;
	}

	/** The intent a company row gives (CompanyFragment). */
	private static Intent detailOf(String id) {
		// Only the CropItemID extra is set, the same key the tab's row intent carries.
		return new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("CropItemID", id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The server's 160x120 picture, not the placeholder. */
	private static void assertServersLogo(ImageView logo) {
		// Settles first so the drawable measured is the one in place after pending work has run; a
		// width of 160 marks the server's picture.
		Host.settle();
		assertEquals(160, logo.getDrawable().getIntrinsicWidth());
	}

	/** Opens the detail menu and taps the item with this title. */
	private static void menu(Activity detail, String title) {
		// assertNotNull uses the title as its message, so a missing item fails with the title that
		// was looked for.
		TextView item = menuItem(detail, title);
		assertNotNull(title, item);
		item.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the detail menu and finds the item with this title, or null. */
	private static TextView menuItem(Activity detail, String title) {
		// Each call clicks btn_right again, so every lookup opens the menu afresh; the menu is
		// taken to be the last child added under the content frame.
		detail.findViewById(R.id.btn_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = (ViewGroup) detail.findViewById(android.R.id.content);
		View overlay = content.getChildAt(content.getChildCount() - 1);
		List<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches any text that contains the title, ignoring case, so "收藏"
		// would also find "取消收藏"; the loop keeps only an exact match and returns null if there is
		// none.
		overlay.findViewsWithText((ArrayList<View>) found, title, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (((TextView) v).getText().toString().equals(title))
				return (TextView) v;
		return null;
	}

	private static void pullUp(PullToRefreshListView ptr) {
		ListView list = ptr.getRefreshableView();
		// Selecting the last row scrolls the list to its end, where an upward drag counts as a
		// pull up rather than a scroll.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 700 and moves through 650 to 400, a 300 pixel upward drag,
		// then lifts at 400. The events are 50 ms apart, at t, t + 50, t + 100 and t + 150.
		float[] ys = { 700, 650, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
		Host.settle();
	}
}
