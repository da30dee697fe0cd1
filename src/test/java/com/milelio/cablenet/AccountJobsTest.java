/*
 * Runs the app's account features from its own screens under Robolectric, against the server
 * reached through Host. The features are registration, login and auto-login at the next start,
 * password recovery and change, the user centre, profile edits with an avatar upload, and the
 * paged lists of a user's comments and favourites. Each test first creates its user on the server
 * with account(), then starts HomeActivity. It walks the screens with Host.open and Host.next,
 * which hand back the activity or Intent the last action started. click, leave and pick act on a
 * view and settle the work that follows, and most asserts compare the latest toast text. Login
 * state lives in the CableNetApplication singleton's user_info and login_info, which tests clear
 * to act as a new process.
 */
package com.milelio.cablenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belrozo.sdk.util.FileConstant;
import com.belrozo.sdk.util.JSONObject;
import com.milelio.cablenet.activity.HomeActivity;
import com.milelio.cablenet.activity.other.AccountCenterActivity;
import com.milelio.cablenet.activity.other.AccountEditActivity;
import com.milelio.cablenet.activity.other.InformationDetailActivity;
import com.milelio.cablenet.activity.other.LoginActivity;
import com.milelio.cablenet.activity.other.MyCommentActivity;
import com.milelio.cablenet.activity.other.MyFavoriteActivity;
import com.milelio.cablenet.logic.CommentOpManager;
import com.milelio.cablenet.logic.FavoriteOpManager;
import com.milelio.cablenet.logic.LoginManager;
import com.milelio.cablenet.logic.RegistManager;
import com.milelio.cablenet.logic.UserManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.modal.MyCommentInfo;
import com.milelio.cablenet.modal.UserInfo;
import com.milelio.cablenet.widget.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stub.CableStubServer;
import stub.Host;

/** The account jobs, through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private static CableNetApplication app() {
		return CableNetApplication.getInstance();
	}

	/** Starts the app (not for the first time: the help pages are let go). */
	private static HomeActivity start() throws Exception {
		// Host.next() takes the Intent that HomeActivity starts on launch, so later Host.next()
		// calls see only what the test itself starts.
		HomeActivity home = Host.start();
		Host.next();
		return home;
	}

	/** A user made on the server through the app's own calls, with an e-mail when one is given. */
	private static void account(String name, String phone, String pwd, String email) throws Exception {
		Host.server();
		// A bare activity is enough as the managers' context, since none of the app's screens is
		// involved here.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		RegistManager.getInstance().regist(act, name, phone, pwd, new CableHandler());
		// Settling after each call lets the server answer before the next call depends on it.
		Host.settle();
		if (email != null) {
			// The e-mail is set through changeAccountInfo after a quiet login. user_info is then
			// cleared so the test still begins logged out.
			logInQuietly(act, name, pwd);
			UserManager.getInstance().changeAccountInfo(act, false, phone, email, null, new CableHandler());
			Host.settle();
			app().user_info = null;
		}
	}

	/** The user as the server's login answers, without the login screen. */
	private static void logInQuietly(Activity act, String name, String pwd) {
		LoginManager.getInstance().login(act, name, pwd, false, new CableHandler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					// Stores the parsed result as the app's user. If the reply has no result
					// object, the parse throws, and rethrowing fails the test instead of silently
					// leaving no user.
					app().user_info = (UserInfo) ParseJSONTools.getInstance().fromJsonToJava(
							((JSONObject) msg.obj).getJSONObject("result"), UserInfo.class);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		Host.settle();
	}

	/** Logs in through the news menu's 个人 and the login screen. */
	private static void logIn(HomeActivity home, String name, String pwd) {
		menu(home, "个人");
		Activity login = Host.open();
		type(login, R.id.edit_name, name);
		type(login, R.id.edit_pwd, pwd);
		click(login, R.id.btn_login);
		// A failed login leaves a different user_info or none, so the test stops right at the
		// login step.
		assertEquals(name, app().user_info.HUB_CODE);
	}

	/** Picks an item of the news tab's menu; what it opens is asked for through Host.next(). */
	private static void menu(HomeActivity home, String item) {
		// Host.tab gives the activity of the home tab with that tag. Its btn_tab_op menu shows
		// over the home activity, which is why the item is then searched for on home.
		Activity news = Host.tab(home, "tab1");
		news.findViewById(R.id.btn_tab_op).performClick();
		pick(home, item);
	}

	/** Picks an item of the menu or action sheet shown over this activity. */
	private static void pick(Activity act, String item) {
		// Idling first attaches the menu or sheet just requested. It is taken to be the last child
		// of the content view, the one added most recently, and an item that is not there ends in
		// a NullPointerException.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
		text(content.getChildAt(content.getChildCount() - 1), item).performClick();
		// Idling again runs what the click posted before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextView text(View root, String text) {
		// Searches depth-first in child order. Only an exact match of the whole text counts, and
		// null comes back when nothing matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * The device's media store, as far as a camera intent needs it: for an app targeting before R,
	 * Android scans a file:// output into it before the camera starts (Robolectric has none).
	 */
	public static class MediaStand extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** A square JPEG picture written where the camera or the crop writes it. */
	private static void jpeg(File file, int size) throws Exception {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		// A filled circle gives the file real picture content instead of a blank frame. The tests
		// write 640 px for the camera shot and 100 px for the cropped result.
		image.getGraphics().fillOval(0, 0, size, size);
		ImageIO.write(image, "jpg", file);
	}

	/** Pulls the list down (reload) or, from its last row, up (next page). */
	private static void pull(PullToRefreshListView list, boolean up) {
		ListView rows = list.getRefreshableView();
		// Scrolls to the last row for a pull up or to the top for a pull down, so the list reports
		// that it is at that end. Idling then lays out the new selection.
		rows.setSelection(up ? rows.getAdapter().getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		// A down, two moves and an up at x 100, 50 ms apart. The pull down drags from 100 to 300,
		// which is 200 px; the pull up drags from 700 to 400, which is 300 px. The release comes
		// at the last move's point.
		float[] ys = up ? new float[] { 700, 650, 400, 400 } : new float[] { 100, 150, 300, 300 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
		// Settling lets the reload or next-page request started by the release get its answer.
		Host.settle();
	}

	/** Confirms the dialog on screen. */
	private static void yes() {
		// Clicks the positive button of the most recent dialog; the idle runs what its listener
		// posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String click(Activity act, int id) {
		// Returns the latest toast after settling. When this click shows no toast, that is still
		// the previous one, so callers rely on each expected text differing from the one before.
		act.findViewById(id).performClick();
		Host.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Focus leaves the field, as when the user moves to the next one. */
	private static String leave(Activity act, int id, String text) {
		View field = act.findViewById(id);
		((TextView) field).setText(text);
		// setText alone fires no focus change, so the field's own listener is called directly with
		// hasFocus false, as when focus moves to the next field. A field without a listener ends
		// in a NullPointerException.
		field.getOnFocusChangeListener().onFocusChange(field, false);
		Host.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The last SMS code the server sent to this phone. */
	private static String smsCode(String phone) throws Exception {
		String code = null;
		// Checks every SMS sent to this phone, and the last one wins. Stripping the non-digits
		// leaves the code, and null means none was sent.
		for (CableStubServer.Sent sent : Host.server().sent())
			if (sent.kind.equals("sms") && sent.to.equals(phone))
				code = sent.text.replaceAll("\\D", "");
		return code;
	}

	@Test
	public void registrationChecksTheFieldsAndLogsTheNewUserIn() throws Exception {
		// A user already holding this name and phone gives the duplicate checks below something to
		// find.
		account("taken01", "13910000002", "secret1", null);
		HomeActivity home = start();
		menu(home, "个人");
		Activity login = Host.open();
		login.findViewById(R.id.btn_reg).performClick();
		// The Intent is kept so the registration result can be handed back to the login screen at
		// the end.
		Intent toRegist = Host.next();
		Activity reg = Host.open(toRegist);

		// Each leave returns the toast raised when the name field loses focus. A lone space counts
		// as empty. Five letters, an inner space and the two-character Chinese name all break the
		// length rule, while the four-character name at 595 passes.
		assertEquals("用户名不能为空", leave(reg, R.id.edit_name, " "));
		assertEquals("用户名长度只能是6-32位(不可含空格)", leave(reg, R.id.edit_name, "abcde"));
		assertEquals("用户名长度只能是6-32位(不可含空格)", leave(reg, R.id.edit_name, "abc def"));
		assertEquals("用户名长度只能是6-32位(不可含空格)", leave(reg, R.id.edit_name, "电缆"));
		// taken01 exists on the server, so this check depends on the server's answer. The error1
		// mark shows here, and a name that passes shows correct1 instead.
		assertEquals("用户名已注册", leave(reg, R.id.edit_name, "taken01"));
		assertEquals(View.VISIBLE, reg.findViewById(R.id.error1).getVisibility());
		leave(reg, R.id.edit_name, "电缆网友");
		assertEquals(View.VISIBLE, reg.findViewById(R.id.correct1).getVisibility());
		assertEquals("手机号不能为空", leave(reg, R.id.edit_phone, ""));
		// Ten digits starting with 2 fail the phone rule. 13910000002 is refused as already
		// registered by account() above.
		assertEquals("手机号非法", leave(reg, R.id.edit_phone, "2391000000"));
		assertEquals("手机号已注册", leave(reg, R.id.edit_phone, "13910000002"));
		leave(reg, R.id.edit_phone, "13910000003");
		// Five characters break the password length rule.
		assertEquals("密码长度只能是6-34个字符(不可含空格)", leave(reg, R.id.edit_pwd, "12345"));
		leave(reg, R.id.edit_pwd, "secret1");

		TextView getCode = (TextView) reg.findViewById(R.id.btn_yzm);
		// Asking for a code starts a 119-second countdown on the button. It also disables both the
		// button and the phone field, so the number cannot change while the code is pending.
		getCode.performClick();
		Host.settle();
		assertEquals("119秒后重新发送", getCode.getText().toString());
		assertTrue(!getCode.isEnabled() && !reg.findViewById(R.id.edit_phone).isEnabled());
		String code = smsCode("13910000003");
		// With no code, and then with a wrong one, registration is refused. The right code is
		// typed last.
		assertEquals("验证码不能为空", click(reg, R.id.btn_reg));
		type(reg, R.id.edit_yzm, "x" + code);
		assertEquals("验证码不符", click(reg, R.id.btn_reg));
		type(reg, R.id.edit_yzm, code);

		CheckBox agree = (CheckBox) reg.findViewById(R.id.check);
		agree.performClick();
		// Unticking the agreement disables the register button. performClick still runs its
		// listener on a disabled view, so the refusal toast can be checked as well.
		assertTrue(!reg.findViewById(R.id.btn_reg).isEnabled());
		assertEquals("网络协议未同意", click(reg, R.id.btn_reg));
		agree.performClick();
		assertTrue(reg.findViewById(R.id.btn_reg).isEnabled());

		// 119 one-second steps run the countdown out, and the button offers a new code. A code
		// only counts for the phone it was sent to, so switching to another number asks for a
		// fresh one.
		for (int i = 0; i < 119; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新获取验证码", getCode.getText().toString());
		type(reg, R.id.edit_phone, "13910000004");
		assertEquals("请重新获取验证码", click(reg, R.id.btn_reg));
		type(reg, R.id.edit_phone, "13910000003");

		// Success finishes the registration screen. Robolectric does not route its result, so the
		// result is delivered to the login screen by hand; the login screen then holds the new
		// user and closes too.
		assertEquals("注册成功", click(reg, R.id.btn_reg));
		assertTrue(reg.isFinishing());
		shadowOf(login).receiveResult(toRegist, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		Host.settle();
		assertEquals("电缆网友", app().user_info.HUB_CODE);
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginStoresTheUserAndLogsInAtTheNextStart() throws Exception {
		account("login01", "13910000001", "secret1", null);
		HomeActivity home = start();
		menu(home, "个人");
		Activity login = Host.open();
		// An empty name and then an empty password are refused. The wrong password comes back as
		// refused after the server checks it.
		assertEquals("用户名不能为空", click(login, R.id.btn_login));
		type(login, R.id.edit_name, "login01");
		assertEquals("密码不能为空", click(login, R.id.btn_login));
		type(login, R.id.edit_pwd, "secret2");
		assertEquals("用户名或密码错误", click(login, R.id.btn_login));
		type(login, R.id.edit_pwd, "secret1");
		click(login, R.id.btn_login);
		assertEquals("login01", app().user_info.HUB_CODE);
		assertTrue(login.isFinishing());
		assertEquals(10, shadowOf(login).getResultCode());

		// a new process: the memory is gone, the saved account stays
		app().user_info = null;
		app().login_info = null;
		// A second start after clearing memory logs in with the account saved at the successful
		// login, without the login screen.
		Host.start();
		assertEquals("login01", app().user_info.HUB_CODE);
	}

	@Test
	public void passwordIsRecoveredByPhoneCodeOrByMail() throws Exception {
		// This user also gets an e-mail, which the mail path at the end of the test needs.
		account("recover01", "13910000005", "secret1", "rec@example.com");
		HomeActivity home = start();
		menu(home, "个人");
		Activity login = Host.open();
		login.findViewById(R.id.btn_forget_pwd).performClick();
		Activity forget = Host.open();
		assertEquals("手机号不能为空", click(forget, R.id.btn_next));
		type(forget, R.id.edit_name, "13910000099");
		// An unknown phone is refused and opens no next screen.
		assertEquals("该账号不存在", click(forget, R.id.btn_next));
		assertNull(Host.next());
		type(forget, R.id.edit_name, "13910000005");
		click(forget, R.id.btn_next);
		Activity yz = Host.open();
		// Phone and e-mail are shown masked: the first three and last four digits of the phone,
		// and only the first letter before the @ of the address.
		assertEquals("139***0005", text(yz, R.id.phone_text));
		assertEquals("r***@example.com", text(yz, R.id.email_text));

		click(yz, R.id.btn_yzm);
		// The same 119-second countdown as on the registration screen.
		assertEquals("119秒后重新发送", text(yz, R.id.btn_yzm));
		assertEquals("验证码不能为空", click(yz, R.id.btn_commit));
		type(yz, R.id.edit_yzm, "x");
		assertEquals("验证码不符", click(yz, R.id.btn_commit));
		type(yz, R.id.edit_yzm, smsCode("13910000005"));
		click(yz, R.id.btn_commit);
		Activity set = Host.open();
		// The checks run in this order: empty, then too short with both fields equal, then the two
		// fields differing.
		assertEquals("新密码不能为空", click(set, R.id.btn_commit));
		type(set, R.id.edit_pwd_sec, "12345");
		type(set, R.id.edit_pwd_third, "12345");
		assertEquals("密码长度只能是6-34个字符", click(set, R.id.btn_commit));
		type(set, R.id.edit_pwd_sec, "secret2");
		assertEquals("密码前后输入不符", click(set, R.id.btn_commit));
		type(set, R.id.edit_pwd_third, "secret2");
		assertEquals("新密码 设置成功", click(set, R.id.btn_commit));
		// Success returns to LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which brings back the
		// login screen already open. That is why the test keeps typing into login.
		Intent back = Host.next();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		type(login, R.id.edit_name, "recover01");
		type(login, R.id.edit_pwd, "secret1");
		// The old password no longer logs in; the new one does.
		assertEquals("用户名或密码错误", click(login, R.id.btn_login));
		type(login, R.id.edit_pwd, "secret2");
		click(login, R.id.btn_login);
		assertEquals("recover01", app().user_info.HUB_CODE);

		// btn_right flips the verify screen to its e-mail page, child 1 of the flipper, and
		// changes the button's own label.
		click(yz, R.id.btn_right);
		assertEquals("手机验证", text(yz, R.id.btn_right));
		assertEquals(1, ((ViewFlipper) yz.findViewById(R.id.viewFlipper)).getDisplayedChild());
		click(yz, R.id.btn_email_commit);
		List<CableStubServer.Sent> sent = Host.server().sent();
		// The last item the server sent is a mail to the stored address, and a dialog confirms
		// that it went out.
		assertEquals("mail rec@example.com", sent.get(sent.size() - 1).kind + " " + sent.get(sent.size() - 1).to);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("发送成功，请进入您的邮箱"));
	}

	@Test
	public void passwordChangeNeedsTheOldOneAndReplacesIt() throws Exception {
		account("change01", "13910000006", "secret1", null);
		HomeActivity home = start();
		// Logs in through the screens, so the centre opens in the logged-in state.
		logIn(home, "change01", "secret1");
		menu(home, "个人");
		Activity centre = Host.open();
		centre.findViewById(R.id.head_lay).performClick();
		Activity manager = Host.open();
		manager.findViewById(R.id.pwd_lay).performClick();
		Activity change = Host.open();
		assertEquals("原始密码不能为空", click(change, R.id.btn_commit));
		type(change, R.id.edit_pwd_fir, "secret9");
		type(change, R.id.edit_pwd_sec, "secret2");
		type(change, R.id.edit_pwd_third, "secret3");
		// With a wrong old password and two different new ones, the mismatch is reported first.
		// The wrong old password is only reported once the new ones agree.
		assertEquals("密码前后输入不符", click(change, R.id.btn_commit));
		type(change, R.id.edit_pwd_third, "secret2");
		assertEquals("原始密码错误", click(change, R.id.btn_commit));
		type(change, R.id.edit_pwd_fir, "secret1");
		assertEquals("密码修改成功", click(change, R.id.btn_commit));
		assertTrue(change.isFinishing());

		// A fresh login screen refuses the old password.
		Activity login = Host.open(new Intent(app(), LoginActivity.class));
		type(login, R.id.edit_name, "change01");
		type(login, R.id.edit_pwd, "secret1");
		assertEquals("用户名或密码错误", click(login, R.id.btn_login));
		// the saved account holds the new password: the next start logs in with it
		app().user_info = null;
		app().login_info = null;
		Host.start();
		assertEquals("change01", app().user_info.HUB_CODE);
	}

	@Test
	public void userCentreShowsTheStateAndAccountManagementDialsAndLogsOut() throws Exception {
		account("centre01", "13910000007", "secret1", null);
		HomeActivity home = start();
		// Opened directly while logged out, the centre shows its logged-out label. Its comment and
		// favourite rows only raise a toast and start nothing.
		Activity centre = Host.open(new Intent(app(), AccountCenterActivity.class));
		assertEquals("未登录", text(centre, R.id.lab));
		assertEquals("请先登录", click(centre, R.id.comment_lay));
		assertEquals("请先登录", click(centre, R.id.favorite_lay));
		assertNull(Host.next());
		centre.findViewById(R.id.head_lay).performClick();
		// While logged out, the header row leads to the login screen.
		Intent toLogin = Host.next();
		Activity login = Host.open(toLogin);
		type(login, R.id.edit_name, "centre01");
		type(login, R.id.edit_pwd, "secret1");
		click(login, R.id.btn_login);
		// The login screen's result code is handed back by hand with no data, and that alone
		// updates the centre's label.
		shadowOf(centre).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
		assertEquals("已登录", text(centre, R.id.lab));
		centre.findViewById(R.id.comment_lay).performClick();
		assertEquals(MyCommentActivity.class.getName(), Host.next().getComponent().getClassName());
		centre.findViewById(R.id.favorite_lay).performClick();
		assertEquals(MyFavoriteActivity.class.getName(), Host.next().getComponent().getClassName());

		// Once logged in, the same header row opens account management instead.
		centre.findViewById(R.id.head_lay).performClick();
		Intent toManager = Host.next();
		Activity manager = Host.open(toManager);
		assertEquals("centre01", text(manager, R.id.nick_name));
		manager.findViewById(R.id.tip_browser).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认拨打0510-55501234?", shadowOf(ask).getMessage().toString());
		// Nothing is dialled before the dialog is confirmed. After confirmation, an ACTION_CALL
		// Intent goes to the number the dialog showed.
		assertNull(Host.next());
		yes();
		Intent dial = Host.next();
		assertEquals(Intent.ACTION_CALL + " tel:0510-55501234", dial.getAction() + " " + dial.getData());

		// Logging out also asks for confirmation. It clears user_info and deletes the user file in
		// the app's files dir, and handing management's result back makes the centre close as
		// well.
		manager.findViewById(R.id.btn_exit).performClick();
		yes();
		assertNull(app().user_info);
		assertFalse("the stored copy goes too", new File(app().getFilesDir(), "user").exists());
		assertTrue(manager.isFinishing());
		shadowOf(centre).receiveResult(toManager, shadowOf(manager).getResultCode(), null);
		assertTrue(centre.isFinishing());
		Host.start();
		assertNull("the saved account is forgotten", app().user_info);
	}

	@Test
	public void profileEditAddsTheEmailAndUploadsTheCroppedAvatar() throws Exception {
		account("edit01", "13910000008", "secret1", null);
		HomeActivity home = start();
		logIn(home, "edit01", "secret1");
		menu(home, "个人");
		Activity centre = Host.open();
		centre.findViewById(R.id.head_lay).performClick();
		Activity manager = Host.open();
		manager.findViewById(R.id.head_lay).performClick();
		Activity edit = Host.open();
		View form = edit.findViewById(R.id.parent);
		// With the phone known, the form shows it as text and has no phone input, only one for the
		// e-mail.
		assertTrue(text(form, "Tel:13910000008") != null);
		EditText mail = (EditText) edit.findViewById(R.id.edit_mail);
		assertNull("the phone is known: no input for it", edit.findViewById(R.id.edit_phone));
		// edit01@example is refused as a bad format. The full address is saved: the screen closes
		// and user_info carries it.
		mail.setText("edit01@example");
		text(form, "确认").performClick();
		Host.settle();
		assertEquals("邮箱格式非法", ShadowToast.getTextOfLatestToast());
		mail.setText("edit01@example.com");
		text(form, "确认").performClick();
		Host.settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		assertEquals("edit01@example.com", app().user_info.HUB_EMAIL);

		// an account without a phone (made elsewhere) gets an input for it
		app().user_info.HUB_MOBILE = "";
		// The e-mail is now known and the phone has been emptied, so the form swaps to a phone
		// input and no e-mail input. Ten digits are refused.
		edit = Host.open(new Intent(app(), AccountEditActivity.class));
		form = edit.findViewById(R.id.parent);
		assertNull(edit.findViewById(R.id.edit_mail));
		type(edit, R.id.edit_phone, "1391000000");
		text(form, "确认").performClick();
		Host.settle();
		assertEquals("手机号非法", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edit_phone, "13910000009");
		text(form, "确认").performClick();
		Host.settle();
		assertEquals("13910000009", app().user_info.HUB_MOBILE);
		// with neither known, a typed phone is sent as the phone
		app().user_info.HUB_MOBILE = "";
		// With both fields empty, both inputs appear, and only the phone value is checked
		// afterwards.
		app().user_info.HUB_EMAIL = "";
		edit = Host.open(new Intent(app(), AccountEditActivity.class));
		type(edit, R.id.edit_phone, "13910000012");
		type(edit, R.id.edit_mail, "edit01@example.org");
		text(edit.findViewById(R.id.parent), "确认").performClick();
		Host.settle();
		assertEquals("13910000012", app().user_info.HUB_MOBILE);

		// This has to happen before the camera Intent is started below.
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
		edit = Host.open(new Intent(app(), AccountEditActivity.class));
		form = edit.findViewById(R.id.parent);
		// The place where both the camera and the crop are told to write.
		File head = new File(FileConstant.SD_PATH + FileConstant.UPLOAD_PHOTO_PATH, "head.jpg");
		edit.findViewById(R.id.head).performClick();
		pick(edit, "选择相册图片");
		Intent pick = Host.next();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A picked picture leads straight to a crop of that URI, written to head.jpg. Cancelling
		// the crop leaves the profile as it was.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = Host.next();
		assertEquals("com.android.camera.action.CROP " + picked, crop.getAction() + " " + crop.getData());
		assertEquals(Uri.fromFile(head), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(edit).receiveResult(crop, Activity.RESULT_CANCELED, null);

		edit.findViewById(R.id.head).performClick();
		pick(edit, "现在拍摄");
		Intent capture = Host.next();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera gets head.jpg as its output and returns no data, so the test writes a 640 px
		// picture there before reporting RESULT_OK.
		assertEquals(Uri.fromFile(head), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		jpeg(head, 640);
		shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
		crop = Host.next();
		// The crop reads that same file and asks for 100 px output. The test writes the 100 px
		// result before answering.
		assertEquals(Uri.fromFile(head), crop.getData());
		assertEquals(100, crop.getIntExtra("outputX", 0));
		jpeg(head, 100);
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
		text(form, "确认").performClick();
		Host.settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Confirming uploads the picture and stores the URL the server gives back. Resuming
		// account management below then makes it show that URL.
		String avatar = app().user_info.HUB_IMAGE;
		assertTrue(avatar, avatar.matches("http://mobile\\.service\\.example:6091/img/avatar\\d+-\\d+\\.jpg"));
		// back on account management, which shows the avatar from that URL
		new Instrumentation().callActivityOnResume(manager);
		ImageView shown = (ImageView) manager.findViewById(R.id.head);
		// The image loader keys the view by the URL followed by an underscore and a size, so only
		// the prefix is compared.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(shown).startsWith(avatar + "_"));
		// Waits up to 200 × 50 ms, 10 s in all, idling the main looper each time, until the
		// downloaded bitmap shows as a rounded drawable.
		for (int i = 0; i < 200 && !(shown.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the picture arrived", shown.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
	}

	@Test
	public void myCommentsArePagedAndOpenTheirNews() throws Exception {
		account("comment01", "13910000010", "secret1", null);
		HomeActivity home = start();
		logInQuietly(home, "comment01", "secret1");
		// Twenty-one comments on item 101, except the last one, which is on 102, so the newest
		// comment opens a different item.
		for (int i = 1; i <= 21; i++)
			CommentOpManager.getInstance().publish(home, "1", i == 21 ? "102" : "101", "第" + i + "条评论", "", new CableHandler());
		Host.settle();
		menu(home, "个人");
		Activity centre = Host.open();
		centre.findViewById(R.id.comment_lay).performClick();
		Activity mine = Host.open();
		PullToRefreshListView list = (PullToRefreshListView) mine.findViewById(R.id.listView);
		ListView rows = list.getRefreshableView();
		// The first name view in the list shows the logged-in user.
		assertEquals("comment01", Host.texts(list, R.id.name).get(0));
		// A page holds 20 comments. The adapter counts two rows ahead of them, the pull-down
		// header and one more header, so comment i sits at position i + 2.
		assertEquals(20 + 2, rows.getAdapter().getCount());
		// Newest first: comment 21 comes first, and the first two news titles belong to items 102
		// and 101.
		assertEquals("第21条评论", Host.texts(rows, R.id.commentContent).get(0));
		assertEquals(Arrays.asList("铜价高位震荡 电缆企业加强成本管理", "全国电线电缆行业年会在无锡召开"), Host.texts(rows, R.id.newsTitle).subList(0, 2));
		// Pulling up from the last row loads the one remaining comment, at position 22.
		pull(list, true);
		assertEquals(21 + 2, rows.getAdapter().getCount());
		assertEquals("第1条评论", ((MyCommentInfo) rows.getAdapter().getItem(22)).Content);
		pull(list, true);
		// A further pull up finds no more pages.
		assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());

		// Position 2 is the newest comment, the one on item 102. Its detail opens with channel 1
		// and that id, and the WebView loads a URL for it.
		rows.performItemClick(null, 2, 0);
		Intent open = Host.next();
		assertEquals(InformationDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1/102", open.getStringExtra("SourceChannel") + "/" + open.getStringExtra("SourceItemID"));
		Activity detail = Host.open(open);
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.body)).getLastLoadedUrl().contains("SourceItemID=102"));
	}

	@Test
	public void myFavouritesAreListedByKindAndDeletedOnTheServer() throws Exception {
		account("fav01", "13910000011", "secret1", null);
		HomeActivity home = start();
		logInQuietly(home, "fav01", "secret1");
		// Three news favourites in channel 1, plus one of the other kind with no channel.
		for (String id : new String[] { "101", "102", "103" })
			FavoriteOpManager.getInstance().addFavorite(home, true, "1", id, new CableHandler());
		FavoriteOpManager.getInstance().addFavorite(home, false, null, "601", new CableHandler());
		Host.settle();
		menu(home, "个人");
		Activity centre = Host.open();
		centre.findViewById(R.id.favorite_lay).performClick();
		Activity favs = Host.open();
		ViewPager pager = (ViewPager) favs.findViewById(R.id.fav_pager);
		View news = Host.page(pager);
		assertEquals(Arrays.asList("特高压工程带动高压电缆需求增长", "铜价高位震荡 电缆企业加强成本管理", "全国电线电缆行业年会在无锡召开"),
				Host.texts(news, R.id.newsTitle));

		// btn_right puts the news page into edit mode with check boxes and changes its own label.
		click(favs, R.id.btn_right);
		assertEquals("取消", text(favs, R.id.btn_right));
		PullToRefreshListView list = (PullToRefreshListView) news.findViewById(R.id.listView);
		ListView rows = list.getRefreshableView();
		// Child 0 is the pull-down header at the top, so children 1 and 3 are the first and third
		// favourites. The delete button counts the ticked ones.
		rows.getChildAt(1).findViewById(R.id.check).performClick();
		rows.getChildAt(3).findViewById(R.id.check).performClick();
		TextView delete = (TextView) news.findViewById(R.id.btn_del);
		assertEquals("删除(2)", delete.getText().toString());
		delete.performClick();
		Host.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("铜价高位震荡 电缆企业加强成本管理"), Host.texts(news, R.id.newsTitle));
		// A reload from the server shows the same single item, so the deletes reached the server.
		pull(list, false);
		assertEquals("the server has deleted them", Arrays.asList("铜价高位震荡 电缆企业加强成本管理"), Host.texts(news, R.id.newsTitle));

		ViewGroup tabs = (ViewGroup) ((ViewGroup) favs.findViewById(R.id.fav_indicator)).getChildAt(0);
		// The second indicator tab shows the other kind of favourite. Leaving the page ends edit
		// mode, and btn_right returns to its first label.
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("编辑", text(favs, R.id.btn_right));
		assertEquals(Arrays.asList("江南华缆电线电缆有限公司"), Host.texts(Host.page(pager), R.id.compTitle));
	}

	@Test
	public void favouritesDeletedOnATurnedScreenLeaveNoLaterOneUnlisted() throws Exception {
		account("fav02", "13910000013", "secret1", null);
		HomeActivity home = start();
		logInQuietly(home, "fav02", "secret1");
		// 22 news favourites.
		for (int id = 101; id <= 122; id++)
			FavoriteOpManager.getInstance().addFavorite(home, true, "1", "" + id, new CableHandler());
		Host.settle();
		menu(home, "个人");
		// The favourites screen is then built from the Intent and recreated, as a screen turn
		// does, and the checks below run on the rebuilt activity.
		Host.open().findViewById(R.id.favorite_lay).performClick();
		// the screen turns: Android builds it again from its saved state
		Activity favs = Robolectric.buildActivity(MyFavoriteActivity.class, Host.next()).setup().recreate().get();
		Host.settle();
		View news = Host.page((ViewPager) favs.findViewById(R.id.fav_pager));
		PullToRefreshListView list = (PullToRefreshListView) news.findViewById(R.id.listView);
		ListView rows = list.getRefreshableView();
		click(favs, R.id.btn_right);
		// Ticks the first two items below the header and deletes them.
		rows.getChildAt(1).findViewById(R.id.check).performClick();
		rows.getChildAt(2).findViewById(R.id.check).performClick();
		news.findViewById(R.id.btn_del).performClick();
		Host.settle();
		// After the deletes, the next page has to continue from the favourites that are left. The
		// 20 remaining of 22, plus the pull-down header row, must all be listed, with no further
		// page after that.
		pull(list, true);
		assertEquals("the 20 left, none skipped", 20 + 1, rows.getAdapter().getCount());
		assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
	}
}
