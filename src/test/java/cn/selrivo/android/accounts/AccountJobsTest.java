/*
 * Drives the real account screens under Robolectric and checks what each flow leaves behind.
 * Before every test the backend is put back to its seed data. Each test then starts a screen,
 * finds views by the words a user sees (hint, text or content description) and clicks them. It
 * waits on the main looper while the app's own threads talk to the backend. Results are read from
 * three places: the backend database (BackendServer.query and Db), the app's SharedPreferences
 * files, and RingApplication's static login state.
 */
package cn.selrivo.android.accounts;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.toastAfter;
import static cn.selrivo.android.TestSupport.waitFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.ForgetPwdActivity;
import cn.selrivo.android.activity.LoadingActivity;
import cn.selrivo.android.activity.LoginActivity;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.ModifyInfoActivity;
import cn.selrivo.android.activity.QQUserInfoActivity;
import cn.selrivo.android.activity.RegisterActivity;
import cn.selrivo.android.activity.WeiboUserInfoActivity;
import cn.selrivo.android.weibo.WeiboSessionStore;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import cn.selrivo.server.BackendServer;
import cn.selrivo.server.Db;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in (password, QQ, Weibo, guest), register, reset the password, bind, unbind, set a password (log out: SettingsJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * The application context, used to open the same preference files the app writes and to load
	 * the Weibo session it saved.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		// Running this before every test means a test always starts from the seed data, so
		// accounts made or passwords changed by one test never reach the next.
		TestSupport.freshBackend();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Global login flags live in raying_preferences, and each user's profile lives in a file named
	 * after that user's id; for example, "1" is the seeded demo user.
	 */
	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Returns the first column of the first row, so the SQL selects a single column; a missing row
	 * and a NULL value both come back as null, which the unbind and password tests rely on.
	 */
	private static Object stored(String sql, Object... args) throws Exception {
		List<Map<String, Object>> rows = BackendServer.query(sql, args);
		return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
	}

	/** The view a user finds by its words: an input's hint, or a clickable view's text or description. */
	private static View labelled(View view, String words) {
		// A hidden or gone view is skipped together with its whole subtree, so a label that exists
		// but isn't on screen can never be tapped.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// An EditText is matched by its hint, because its text is whatever was typed. Other
		// TextViews, Buttons included, are matched by their text, and any other view, such as an
		// image button, by its content description.
		boolean input = view instanceof EditText;
		CharSequence label = input ? ((EditText) view).getHint()
				: view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
		// A matching label on a view that is neither an input nor clickable is passed over, and
		// the search carries on into its children, so a caption that repeats a button's words
		// doesn't shadow the button.
		if (label != null && words.equals(label.toString()) && (input || view.hasOnClickListeners()))
			return view;
		// The search is depth-first in child order and the first match wins, so when two views
		// share a label, the one earlier in the layout tree is used.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = labelled(((ViewGroup) view).getChildAt(i), words);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Searches only the activity's own window, so views inside dialogs are not found here; alerts
	 * go through alert(). A miss fails the test with the label's words instead of a
	 * NullPointerException.
	 */
	private static View labelled(Activity activity, String words) {
		View view = labelled(activity.getWindow().getDecorView(), words);
		assertNotNull("nothing labelled " + words, view);
		return view;
	}

	private static void tap(Activity activity, String words) {
		labelled(activity, words).performClick();
		// Idling runs whatever the click posted to the main thread; work handed to the app's
		// background threads still needs a waitUntil afterwards.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void fill(Activity activity, String hint, String text) {
		((EditText) labelled(activity, hint)).setText(text);
	}

	private static String toastAfterTap(Activity activity, String words) throws Exception {
		// The toast record is cleared first, so TestSupport.toast can only return a toast raised
		// after this tap and never an earlier one.
		ShadowToast.reset();
		tap(activity, words);
		return TestSupport.toast();
	}

	private static void waitForToast(final String expected) throws Exception {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// showedToast checks every toast since the last reset, not just the latest one, so
				// a later toast can't hide the awaited one.
				return ShadowToast.showedToast(expected);
			}
		});
	}

	/**
	 * Returns the full text once it has the prefix. For example, it returns "QQ用户" followed by the
	 * nickname, so a test can compare it with the same name shown on the next screen.
	 */
	private static String waitForTextStarting(final Activity activity, final int id, final String start) throws Exception {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(activity, id).startsWith(start);
			}
		});
		return text(activity, id);
	}

	/** The shown alert with that title or message. */
	private static AlertDialog alert(final String words) throws Exception {
		final AlertDialog[] found = new AlertDialog[1];
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Every dialog shown so far is scanned, and the last one that is still showing and
				// matches wins; String.valueOf lets a missing title or message be compared without
				// a null check.
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog instanceof AlertDialog && dialog.isShowing()
							&& (words.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))
									|| words.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))))
						found[0] = (AlertDialog) dialog;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static void confirm(String words) throws Exception {
		// Only the positive button is clicked; the caller then waits, through waitFinishing or
		// nextStarted, for what the confirmation starts.
		alert(words).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Checks the started Intent names the expected screen before building it, so a tap that
		// opened the wrong screen fails here rather than during that screen's setup.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in on a new login screen with the QQ or Weibo button; returns the user's name. */
	private static String thirdPartyLogin(int button) throws Exception {
		LoginActivity login = TestSupport.start(LoginActivity.class, null);
		TestSupport.click(login, button);
		// The login screen finishing is the sign that authorization and the backend sign-in have
		// both completed; after that, the static login state can be read.
		waitFinishing(login);
		assertTrue(RingApplication.loggedIn);
		return RingApplication.currentUser.getUserName();
	}

	/** The signed-in user's profile screen after tapping a third-party row and waiting for the bind. */
	private ModifyInfoActivity bound(int row) throws Exception {
		ModifyInfoActivity modify = TestSupport.start(ModifyInfoActivity.class, null);
		// Clearing the toasts first lets waitForToast wait for this bind's confirmation, not one
		// left over from signing in.
		ShadowToast.reset();
		TestSupport.click(modify, row);
		waitForToast("绑定成功");
		return modify;
	}

	@Test
	public void passwordLoginFromSettingsSavesTheSessionAndShowsTheUser() throws Exception {
		// Starts from the main screen to follow the user's path: settings tab, then login button,
		// then the LoginActivity that MainActivity starts.
		Intent start = new Intent().setClassName(app, MainActivity.class.getName());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).setup();
		TestSupport.click(main.get(), R.id.tab_setting);
		TestSupport.click(main.get(), R.id.login_button);
		LoginActivity login = open(LoginActivity.class, TestSupport.nextStarted(main.get()));
		fill(login, "用户名/手机号/邮箱", "demo@example.com");
		fill(login, "密码", "123456");
		tap(login, "登录");
		waitFinishing(login);

		assertTrue(RingApplication.loggedIn);
		// Login records itself globally and copies the profile into a file named by the user id;
		// the seeded demo user's id is 1, so the profile file is "1".
		assertTrue(prefs("raying_preferences").getBoolean("logged_in", false));
		assertEquals("1", prefs("raying_preferences").getString("current_user_id", null));
		SharedPreferences user = prefs("1");
		assertEquals(1, user.getInt("user_ID", 0));
		assertEquals("小明", user.getString("user_name", null));
		assertEquals("武汉大学", user.getString("university", null));
		assertEquals("软件工程", user.getString("major", null));
		// The pause and resume stand for coming back from the login screen, after which the
		// settings tab must show the user's name and content.
		main.pause().resume();
		assertEquals("小明", text(main.get(), R.id.name_text));
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.content_layout).getVisibility());
	}

	@Test
	public void loginAnswersAnEmptyFieldAndAWrongPassword() throws Exception {
		LoginActivity login = TestSupport.start(LoginActivity.class, null);
		TestSupport.type(login, R.id.et_username, "13800138000");
		assertEquals("用户名或者密码不能为空", toastAfter(login, R.id.btn_login));
		// With only the account filled, the empty-field check fires; 654321 then differs from the
		// seed's 123456, so the backend refuses it and the screen stays open.
		TestSupport.type(login, R.id.et_password, "654321");
		assertEquals("用户名或密码错误", toastAfter(login, R.id.btn_login));
		assertFalse(login.isFinishing());
		assertFalse(RingApplication.loggedIn);
	}

	@Test
	public void qqLoginMakesAnAccountOnceAndFindsItAgain() throws Exception {
		String name = thirdPartyLogin(R.id.ib_qq_login);
		String openId = prefs("raying_qq_preferences").getString("qq_open_uid", "");
		String id = RingApplication.currentUser.getUserId();
		// A new QQ account is named QQ用户 plus the QQ open id, and the open id and token are copied
		// into that user's own preference file.
		assertTrue(name, name.startsWith("QQ用户") && name.endsWith(openId));
		assertEquals(name, stored("SELECT user_name FROM users WHERE qq_uid = ?", openId));
		assertEquals(openId, prefs(id).getString("qq_open_uid", null));
		assertEquals(prefs("raying_qq_preferences").getString("qq_token", null), prefs(id).getString("qq_token", null));

		// A second QQ login with the same open id finds the existing row by qq_uid; the count of 1
		// shows no duplicate account was made.
		assertEquals(name, thirdPartyLogin(R.id.ib_qq_login));
		assertEquals(id, RingApplication.currentUser.getUserId());
		assertEquals(1, Db.intOf("SELECT COUNT(*) FROM users WHERE qq_uid = ?", openId));
	}

	@Test
	public void weiboLoginMakesAnAccountFromTheWeiboProfile() throws Exception {
		ShadowToast.reset();
		String name = thirdPartyLogin(R.id.ib_weibo_login);
		assertTrue(ShadowToast.showedToast("微博授权成功"));
		// The uid and token come from the Weibo session the app saved after authorization; the
		// backend row must carry the same token.
		String uid = WeiboSessionStore.load(app).getUid();
		assertEquals(name, stored("SELECT user_name FROM users WHERE weibo_uid = ?", uid));
		assertEquals(WeiboSessionStore.load(app).getToken(), stored("SELECT weibo_token FROM users WHERE weibo_uid = ?", uid));
		assertEquals(uid, prefs(RingApplication.currentUser.getUserId()).getString("weibo_uid", null));
	}

	@Test
	public void aFailedWeiboProfileLookupClosesTheLoginDialog() throws Exception {
		LoginActivity login = TestSupport.start(LoginActivity.class, null);
		login.findViewById(R.id.ib_weibo_login).performClick();
		// The latest dialog is the progress dialog the Weibo click opened.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// the SDK hands a failed lookup to the login screen's listener before its own answer is read
		java.lang.reflect.Field listener = LoginActivity.class.getDeclaredField("weiboRequestListener");
		// The private listener is called directly on the test thread, so the dialog is expected to
		// close and the failure toast to appear before the looper is idled.
		listener.setAccessible(true);
		((RequestListener) listener.get(login)).onWeiboException(new WeiboException("网络不可用"));
		assertFalse(progress.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取微博信息失败"));
		// the stand-in's own answer, still queued, signs in
		waitFinishing(login);
	}

	@Test
	public void guestBrowsesFromTheLoginScreen() throws Exception {
		LoginActivity login = TestSupport.start(LoginActivity.class, null);
		tap(login, "随便逛逛");
		// Guest browsing opens MainActivity and finishes the login screen without setting the
		// logged-in flag.
		assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertFalse(RingApplication.loggedIn);
	}

	@Test
	public void registerWithAnSmsCodeThenLogInAutomatically() throws Exception {
		LoginActivity login = TestSupport.start(LoginActivity.class, null);
		tap(login, "注册新账号");
		RegisterActivity register = open(RegisterActivity.class, TestSupport.nextStarted(login));
		assertTrue(login.isFinishing());
		fill(register, "手机号", "13912345678");
		assertEquals("短信验证码已发送！", toastAfterTap(register, "获取验证码"));
		// The code is requested on a background thread; waiting until the backend has recorded it
		// makes BackendServer.lastCode safe to read when the field is filled.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BackendServer.lastCode("13912345678") != null;
			}
		});
		fill(register, "验证码", BackendServer.lastCode("13912345678"));
		fill(register, "昵称", "小红");
		fill(register, "密码", "abc123");
		fill(register, "确认密码", "abc123");
		tap(register, "注册");
		// Registration ends with an alert; its positive button logs the new user in and opens
		// MainActivity.
		confirm("注册成功，需要为您自动登录吗？");

		assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(register).getComponent().getClassName());
		assertTrue(RingApplication.loggedIn);
		assertEquals("小红", RingApplication.currentUser.getUserName());
		// Checks the new row against both the phone and the nickname, with the password as it was
		// typed.
		assertEquals("abc123", stored("SELECT password FROM users WHERE user_phone = ? AND user_name = ?", "13912345678", "小红"));
		assertEquals("小红", prefs(RingApplication.currentUser.getUserId()).getString("user_name", null));
	}

	@Test
	public void registerChecksThePhoneTheFieldsAndTheCode() throws Exception {
		RegisterActivity register = TestSupport.start(RegisterActivity.class, null);
		assertEquals("请先输入手机号", toastAfter(register, R.id.send_code_button));
		// The number typed here has ten digits and fails the format check; the eleven-digit seed
		// number passes and is sent a code.
		TestSupport.type(register, R.id.account_edit, "1380013800");
		assertEquals("手机号格式不对哦", toastAfter(register, R.id.send_code_button));
		TestSupport.type(register, R.id.account_edit, "13800138000");
		TestSupport.click(register, R.id.send_code_button);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BackendServer.lastCode("13800138000") != null;
			}
		});
		assertEquals("请客官填写完整好不啦，不要调戏人家", toastAfter(register, R.id.confirm_button));
		TestSupport.type(register, R.id.code_edit, "0123");
		TestSupport.type(register, R.id.password_edit, "小明二号");
		TestSupport.type(register, R.id.user_name_edit, "abc123");
		TestSupport.type(register, R.id.confirm_password_edit, "abc124");
		assertEquals("两次输入的密码不一致哦", toastAfter(register, R.id.confirm_button));
		TestSupport.type(register, R.id.confirm_password_edit, "abc123");
		assertEquals("无效验证码", toastAfter(register, R.id.confirm_button));
		// A refused code must also close the progress dialog that the submit opened.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		TestSupport.type(register, R.id.code_edit, BackendServer.lastCode("13800138000"));
		// With the real code, the seed's own phone is refused, and the count shows no second row
		// was added.
		assertEquals("手机号已被注册", toastAfter(register, R.id.confirm_button));
		assertEquals(1, Db.intOf("SELECT COUNT(*) FROM users WHERE user_phone = ?", "13800138000"));
		// an e-mail account registers without the SMS service; a taken one closes the progress dialog too
		TestSupport.type(register, R.id.account_edit, "demo@example.com");
		assertEquals("该邮箱/手机号已被占用，客官换一个呗", toastAfter(register, R.id.confirm_button));
		// As with a wrong code, the refusal must leave no progress dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void forgottenPasswordIsResetWithTheSentCode() throws Exception {
		LoginActivity login = TestSupport.start(LoginActivity.class, null);
		tap(login, "忘记密码？");
		ForgetPwdActivity forget = open(ForgetPwdActivity.class, TestSupport.nextStarted(login));
		assertTrue(login.isFinishing());
		fill(forget, "手机号或邮箱", "demo@example.com");
		// For an e-mail account, the code goes out by mail, and lastCode reads it back from the
		// backend.
		assertEquals("验证成功，密码已发您邮箱，请查收", toastAfterTap(forget, "获取验证码"));
		String code = BackendServer.lastCode("demo@example.com");
		assertNotNull(code);
		fill(forget, "手机号或邮箱", "demo@example.com");
		fill(forget, "验证码", code);
		assertEquals("验证成功，密码已发您邮箱，请查收", toastAfterTap(forget, "提交"));
		// After a successful submit the form is cleared; the account field reads empty.
		assertEquals("", text(forget, R.id.account_edit));

		// The reset password is read back from the database; it must differ from the seed's 123456
		// and log user 1 in.
		String password = (String) stored("SELECT password FROM users WHERE user_ID = 1");
		assertNotEquals("123456", password);
		TestSupport.signIn("demo@example.com", password);
		assertEquals("1", RingApplication.currentUser.getUserId());
	}

	@Test
	public void forgottenPasswordNeedsAKnownAccountAndTheRightCode() throws Exception {
		ForgetPwdActivity forget = TestSupport.start(ForgetPwdActivity.class, null);
		assertEquals("请输入邮箱或手机号", toastAfter(forget, R.id.btn_save));
		TestSupport.type(forget, R.id.account_edit, "13900000000");
		assertEquals("请使用已注册邮箱或手机号", toastAfter(forget, R.id.btn_save));
		// An unregistered number is refused before any code is recorded for it.
		assertNull(BackendServer.lastCode("13900000000"));
		TestSupport.type(forget, R.id.account_edit, "13800138000");
		assertEquals("请客官填写完整好不啦，不要调戏人家", toastAfter(forget, R.id.captcha_view));
		// Requests a code for the known number, so the wrong code 0123 below is checked against a
		// code that was actually sent.
		toastAfter(forget, R.id.btn_save);
		TestSupport.type(forget, R.id.account_edit, "13800138000");
		TestSupport.type(forget, R.id.captcha_edit, "0123");
		assertEquals("验证码错误哦", toastAfter(forget, R.id.captcha_view));
		// After the wrong code, the seed password is still in place.
		assertEquals("123456", stored("SELECT password FROM users WHERE user_ID = 1"));
	}

	@Test
	public void bindQqAndWeiboFromTheProfileScreen() throws Exception {
		TestSupport.signIn();
		ModifyInfoActivity modify = bound(R.id.qq_layout);
		waitForTextStarting(modify, R.id.qq_status_text, "QQ用户");
		String openId = prefs("raying_qq_preferences").getString("qq_open_uid", "");
		// Binding stores the QQ open id both in the backend row and on the in-memory user.
		assertEquals(openId, stored("SELECT qq_uid FROM users WHERE user_ID = 1"));
		assertEquals(openId, RingApplication.currentUser.getQqOpenId());

		ShadowToast.reset();
		TestSupport.click(modify, R.id.weibo_layout);
		waitForToast("绑定成功");
		waitForTextStarting(modify, R.id.weibo_status_text, "微博用户");
		assertEquals(WeiboSessionStore.load(app).getUid(), stored("SELECT weibo_uid FROM users WHERE user_ID = 1"));
		assertEquals(WeiboSessionStore.load(app).getUid(), RingApplication.currentUser.getWeiboUid());

		// the next process start, still signed in, shows both accounts bound
		RingApplication.loggedIn = false;
		// Clearing the static state and rerunning onCreate mimics a fresh process. The loading
		// screen is then expected to restore the user, so the profile screen shows both bindings
		// again.
		RingApplication.currentUser = null;
		((RingApplication) app).onCreate();
		TestSupport.start(LoadingActivity.class, null);
		modify = TestSupport.start(ModifyInfoActivity.class, null);
		waitForTextStarting(modify, R.id.qq_status_text, "QQ用户");
		waitForTextStarting(modify, R.id.weibo_status_text, "微博用户");
	}

	@Test
	public void accountsBoundOnAnotherDeviceAskForVerificationAndAnotherQqIsRefused() throws Exception {
		// Binds user 1 in the database only, so this device holds no matching local QQ or Weibo
		// session, which is the case the status text reports.
		Db.update("UPDATE users SET qq_uid = ?, qq_token = ?, weibo_uid = ?, weibo_token = ? WHERE user_ID = 1",
				"QQ-ELSEWHERE", "t1", "1234567", "t2");
		TestSupport.signIn();
		ModifyInfoActivity modify = TestSupport.start(ModifyInfoActivity.class, null);
		assertEquals("已绑定，但本地信息不全，点击验证", text(modify, R.id.qq_status_text));
		assertEquals("已绑定，但本地信息不全，点击验证", text(modify, R.id.weibo_status_text));
		// Tapping QQ then authorizes an open id other than QQ-ELSEWHERE. The server refuses the
		// bind, the row keeps its uid, and the local QQ session is ended.
		assertEquals("您已绑定过其他账号，绑定失败", toastAfter(modify, R.id.qq_layout));
		assertEquals("QQ-ELSEWHERE", stored("SELECT qq_uid FROM users WHERE user_ID = 1"));
		assertFalse(LoginActivity.tencent.isSessionValid());
	}

	@Test
	public void unbindQqFromItsProfileScreen() throws Exception {
		TestSupport.signIn();
		ModifyInfoActivity modify = bound(R.id.qq_layout);
		String nickname = waitForTextStarting(modify, R.id.qq_status_text, "QQ用户");
		// Once QQ is bound, tapping the row opens the QQ info screen instead of binding again.
		TestSupport.click(modify, R.id.qq_layout);
		Intent intent = TestSupport.nextStarted(modify);
		QQUserInfoActivity info = open(QQUserInfoActivity.class, intent);
		assertEquals(nickname, text(info, R.id.nickname_text));
		assertNotEquals("未知", text(info, R.id.loaction_text));

		tap(info, "解除绑定");
		ShadowToast.reset();
		confirm("解除绑定确认");
		waitFinishing(info);
		assertTrue(ShadowToast.showedToast("解除绑定成功"));
		assertNull(stored("SELECT qq_uid FROM users WHERE user_ID = 1"));
		// The result is handed to the profile screen by hand, because the two screens were built
		// separately under Robolectric.
		shadowOf(modify).receiveResult(intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
		assertEquals("未绑定", text(modify, R.id.qq_status_text));
		// After unbinding, the in-memory user's QQ open id is the empty string rather than null.
		assertEquals("", RingApplication.currentUser.getQqOpenId());
	}

	@Test
	public void unbindWeiboFromItsProfileScreen() throws Exception {
		TestSupport.signIn();
		ModifyInfoActivity modify = bound(R.id.weibo_layout);
		String screenName = waitForTextStarting(modify, R.id.weibo_status_text, "微博用户");
		TestSupport.click(modify, R.id.weibo_layout);
		Intent intent = TestSupport.nextStarted(modify);
		WeiboUserInfoActivity info = open(WeiboUserInfoActivity.class, intent);
		assertEquals(screenName, text(info, R.id.weibo_title_text));
		assertTrue(text(info, R.id.weibo_user_fans_text).startsWith("粉丝 "));

		tap(info, "解除绑定");
		ShadowToast.reset();
		confirm("解除绑定确认");
		waitFinishing(info);
		assertTrue(ShadowToast.showedToast("解除绑定成功"));
		assertNull(stored("SELECT weibo_uid FROM users WHERE user_ID = 1"));
		// Unbinding Weibo also empties the token in the saved Weibo session.
		assertEquals("", WeiboSessionStore.load(app).getToken());
		shadowOf(modify).receiveResult(intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
		assertEquals("未绑定", text(modify, R.id.weibo_status_text));
	}

	@Test
	public void aQqAccountSetsALoginPasswordAndLogsInWithIt() throws Exception {
		String name = thirdPartyLogin(R.id.ib_qq_login);
		String id = RingApplication.currentUser.getUserId();
		ModifyInfoActivity modify = TestSupport.start(ModifyInfoActivity.class, null);
		waitForTextStarting(modify, R.id.qq_status_text, "QQ用户");
		TestSupport.click(modify, R.id.qq_layout);
		QQUserInfoActivity info = open(QQUserInfoActivity.class, TestSupport.nextStarted(modify));

		// The first click on this button reveals the new-password and confirm-password fields,
		// whose hints are then checked. Later clicks submit them, with the button by then labelled
		// 设置密码.
		TestSupport.click(info, R.id.untie_button);
		assertEquals("请输入新密码", ((EditText) info.findViewById(R.id.new_password)).getHint().toString());
		assertEquals("请确认新密码", ((EditText) info.findViewById(R.id.confirm_password)).getHint().toString());
		TestSupport.type(info, R.id.new_password, "qq1234");
		TestSupport.type(info, R.id.confirm_password, "qq1235");
		assertEquals("两次输入的密码不一致", toastAfter(info, R.id.untie_button));
		// An account made through QQ has no password (NULL), and a mismatched pair must leave it
		// that way.
		assertNull(stored("SELECT password FROM users WHERE user_ID = ?", Integer.parseInt(id)));
		TestSupport.type(info, R.id.confirm_password, "qq1234");
		assertEquals("恭喜您，密码设定成功", toastAfterTap(info, "设置密码"));
		assertEquals("", text(info, R.id.new_password));

		// Signing in with the QQ-made user name and the new password must reach the same user id.
		TestSupport.signIn(name, "qq1234");
		assertEquals(id, RingApplication.currentUser.getUserId());
	}

	@Test
	public void aWeiboAccountSetsALoginPassword() throws Exception {
		thirdPartyLogin(R.id.ib_weibo_login);
		String id = RingApplication.currentUser.getUserId();
		ModifyInfoActivity modify = TestSupport.start(ModifyInfoActivity.class, null);
		waitForTextStarting(modify, R.id.weibo_status_text, "微博用户");
		TestSupport.click(modify, R.id.weibo_layout);
		WeiboUserInfoActivity info = open(WeiboUserInfoActivity.class, TestSupport.nextStarted(modify));
		TestSupport.type(info, R.id.password_edit_text, "wb1234");
		TestSupport.type(info, R.id.weibo_password_hidden_edittext, "wb1234");
		assertEquals("恭喜您，密码设定成功", toastAfterTap(info, "设置密码"));
		// The Weibo info screen takes both fields straight away, and the password is stored as
		// typed.
		assertEquals("wb1234", stored("SELECT password FROM users WHERE user_ID = ?", Integer.parseInt(id)));
	}
}
