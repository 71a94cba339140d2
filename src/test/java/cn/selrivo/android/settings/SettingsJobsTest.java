/*
 * Drives the settings tab and the screens it opens under Robolectric, against a backend reset
 * before each test. Each test asserts what a screen shows, which screen a tap starts, and what
 * lands in shared preferences, the apply table or ServerConfig. The Screens helpers do the
 * navigation: a tap records an Intent, open builds that Activity from it, and answer passes a
 * finished screen's result back to its caller. Tests that need a user call TestSupport.signIn
 * before settingsTab, so the tab opens in its logged-in form.
 */
package cn.selrivo.android.settings;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.toastAfter;
import static cn.selrivo.android.settings.Screens.answer;
import static cn.selrivo.android.settings.Screens.open;
import static cn.selrivo.android.settings.Screens.settingsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.AboutActivity;
import cn.selrivo.android.activity.AppsActivity;
import cn.selrivo.android.activity.FeedbackActivity;
import cn.selrivo.android.activity.LoginActivity;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.ModifyInfoActivity;
import cn.selrivo.android.activity.MyCommentActivity;
import cn.selrivo.android.activity.MyFollowListActivity;
import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.activity.NotificationActivity;
import cn.selrivo.android.activity.RegisterActivity;
import cn.selrivo.android.activity.SettingActivity;
import cn.selrivo.android.activity.ShowFeaturesActivity;
import cn.selrivo.android.activity.ViewTeachersActivity;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.server.Db;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out, the "我的" tab, the teachers I enrolled for, about, developer settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * Runs before every test, so each one starts from the backend TestSupport.freshBackend
	 * prepares. The enrollment test relies on user 1 having no apply rows at this point.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
	}

	/**
	 * Clicks the row, then returns the class name of the next Intent the activity started.
	 * settingsTab has already cleared the queue of started activities, so the first call sees only
	 * the Intent from this row's click.
	 */
	private static String started(Activity activity, int row) throws Exception {
		TestSupport.click(activity, row);
		return TestSupport.nextStarted(activity).getComponent().getClassName();
	}

	@Test
	public void loggedInTabShowsTheUserAndEachRowOpensItsScreen() throws Exception {
		// Signing in before the tab is built is what makes it show the profile instead of the
		// login and register buttons.
		TestSupport.signIn();
		MainActivity main = settingsTab();
		assertEquals("小明", text(main, R.id.name_text));
		assertEquals("武汉大学", text(main, R.id.school_text));
		assertEquals("计算机学院", text(main, R.id.city_text));
		assertEquals("demo@example.com", text(main, R.id.email_text));
		assertEquals(View.VISIBLE, main.findViewById(R.id.content_layout).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.login_button).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.register_button).getVisibility());
		// The photo for user id 1 is written under appDir, apparently after the tab opens, so the
		// test waits for a nonzero file length rather than checking once.
		final File avatar = new File(AppConfig.appDir + "/images/user_photos/1/avatar.png");
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return avatar.length() > 0;
			}
		});

		// rows and screens are parallel arrays: clicking rows[i] must start screens[i]. The
		// avatar, name and account rows all open ModifyInfoActivity. A new row needs its screen
		// added at the same index.
		int[] rows = { R.id.avatar_view_wrapper, R.id.my_name_wrapper, R.id.account_layout, R.id.notice_layout,
				R.id.feedback_layout, R.id.about_layout, R.id.my_comment_layout, R.id.follow_list_layout,
				R.id.apps_layout, R.id.setting_layout };
		Class<?>[] screens = { ModifyInfoActivity.class, ModifyInfoActivity.class, ModifyInfoActivity.class,
				NotificationActivity.class, FeedbackActivity.class, AboutActivity.class, MyCommentActivity.class,
				MyFollowListActivity.class, AppsActivity.class, SettingActivity.class };
		for (int i = 0; i < rows.length; i++)
			assertEquals(screens[i].getName(), started(main, rows[i]));

		// The share row starts no app screen. It starts an ACTION_CHOOSER Intent that wraps an
		// ACTION_SEND Intent under EXTRA_INTENT. The test unwraps it and checks the shared text.
		TestSupport.click(main, R.id.share_layout);
		Intent chooser = TestSupport.nextStarted(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("找导师"));
	}

	@Test
	public void loggedOutTabOffersLoginAndRegisterOnly() throws Exception {
		MainActivity main = settingsTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_button).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.register_button).getVisibility());
		// content_layout is GONE, not just INVISIBLE, so its child rows such as the follow list
		// also report isShown() as false.
		assertEquals(View.GONE, main.findViewById(R.id.content_layout).getVisibility());
		assertFalse(main.findViewById(R.id.follow_list_layout).isShown());
		assertEquals(RegisterActivity.class.getName(), started(main, R.id.register_button));
		assertEquals(LoginActivity.class.getName(), started(main, R.id.login_button));
		// Logged out, the feedback row answers with a toast instead of a screen. The account row
		// starts nothing at all, which the assertNull on the started-activity queue confirms.
		assertEquals("您还未登录哦", toastAfter(main, R.id.feedback_layout));
		TestSupport.click(main, R.id.account_layout);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void logoutAsksFirstAndForgetsTheSession() throws Exception {
		TestSupport.signIn();
		MainActivity main = settingsTab();
		TestSupport.click(main, R.id.log_out);
		// -1 is the positive button of the confirm dialog. Screens.press also idles the main
		// looper, so the logout work has run before the asserts read the session.
		Screens.press("确定注销吗？", -1);
		assertFalse(RingApplication.loggedIn);
		// The default here is true, so this assert passes only if logout explicitly wrote false,
		// not if it removed the key.
		assertFalse(main.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE).getBoolean("logged_in", true));
		// Logout leaves current_user_id as the string "0" rather than removing it. Removing it
		// would make this read null and fail.
		assertEquals("0", main.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE).getString("current_user_id", null));
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_button).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.register_button).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.content_layout).getVisibility());
		assertFalse(main.findViewById(R.id.my_name_wrapper).isShown());
	}

	@Test
	public void clearCacheEmptiesTheCacheFoldersOnly() throws Exception {
		MainActivity main = settingsTab();
		// Two files are planted: one inside imageDir, which the clear must delete, and public_db
		// directly in appDir, which it must leave alone. imageDir itself must survive as an empty
		// directory.
		File cached = new File(AppConfig.imageDir + "/teachers/1.png");
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).close();
		File database = new File(AppConfig.appDir, "public_db");
		new FileOutputStream(database).close();
		assertEquals("缓存已清除", toastAfter(main, R.id.cache_layout));
		assertFalse(cached.exists());
		assertTrue(new File(AppConfig.imageDir).isDirectory());
		assertTrue(database.exists());
	}

	@Test
	public void enrolledTeachersListAndACancelledEnrollmentLeavesIt() throws Exception {
		TestSupport.signIn();
		MainActivity main = settingsTab();
		TestSupport.click(main, R.id.enroll_teachers_layout);
		// With no apply rows for user 1, the list opens with its empty text visible.
		ViewTeachersActivity none = open(TestSupport.nextStarted(main));
		assertEquals(View.VISIBLE, none.findViewById(R.id.main_item_empty_text).getVisibility());

		// Adds two enrollments for user 1, teachers 2 and 4, so the reopened list should hold
		// exactly 2 rows and hide the empty text.
		Db.update("INSERT INTO apply(u_id, t_id, score, year, time) VALUES(1, 2, 390, 2024, '2024-03-01'), (1, 4, 401, 2024, '2024-03-02')");
		TestSupport.click(main, R.id.enroll_teachers_layout);
		Intent intent = TestSupport.nextStarted(main);
		assertEquals("我报考的老师", intent.getStringExtra("title"));
		ViewTeachersActivity list = open(intent);
		assertEquals("我报考的老师", text(list, R.id.title_text));
		assertEquals(View.INVISIBLE, list.findViewById(R.id.main_item_empty_text).getVisibility());
		assertEquals(2, ((ListView) list.findViewById(R.id.test_for_audience_teacher_list_view)).getAdapter().getCount());

		// Position 1 is the second row. The assert on the request's teacher extra pins it to
		// teacher 4, which fixes the list order this test expects.
		Screens.pick(list, R.id.test_for_audience_teacher_list_view, 1);
		Intent request = TestSupport.nextStarted(list);
		final NewTeacherActivity teacher = open(request);
		assertEquals(4, ((Teacher) request.getSerializableExtra("teacher")).getId());
		// Waits until the apply button shows the cancel label, meaning the screen has loaded the
		// enrolled state. Clicking it then cancels the enrollment and shows the toast.
		TestSupport.waitText(teacher, R.id.btn_Nt_Apply, "取消报考");
		assertEquals("已取消报考", toastAfter(teacher, R.id.btn_Nt_Apply));
		TestSupport.click(teacher, R.id.imgBtn_Nt_Back);
		// Passes the teacher screen's result code and data back to the list with the same request
		// Intent. The list then shows only the remaining enrollment: 2 rows minus teacher 4 leaves
		// 1 row, teacher 2.
		answer(list, request, teacher);
		assertEquals(0, Db.intOf("SELECT COUNT(*) FROM apply WHERE u_id = 1 AND t_id = 4"));
		ListView rows = (ListView) list.findViewById(R.id.test_for_audience_teacher_list_view);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(2, ((Teacher) rows.getAdapter().getItem(0)).getId());
	}

	@Test
	public void aboutClosesShowsTheTourAndAsksLoginForFeedback() throws Exception {
		MainActivity main = settingsTab();
		TestSupport.click(main, R.id.about_layout);
		AboutActivity about = open(TestSupport.nextStarted(main));
		TestSupport.click(about, R.id.about_features);
		Intent tour = TestSupport.nextStarted(about);
		assertEquals(ShowFeaturesActivity.class.getName(), tour.getComponent().getClassName());
		// The default is true, so this checks that the About screen explicitly sends
		// startFromLoading as false.
		assertFalse(tour.getBooleanExtra("startFromLoading", true));
		assertEquals("您还未登录哦", toastAfter(about, R.id.about_feedback));
		assertNull(shadowOf(about).getNextStartedActivity());

		// Signs in without reopening About. The same screen now starts FeedbackActivity, so the
		// login check happens at click time, not when the screen is created.
		TestSupport.signIn();
		assertEquals(FeedbackActivity.class.getName(), started(about, R.id.about_feedback));
		TestSupport.click(about, R.id.about_back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void developerSettingsKeepTheAppOnThisMachine() throws Exception {
		MainActivity main = settingsTab();
		TestSupport.click(main, R.id.setting_layout);
		SettingActivity setting = open(TestSupport.nextStarted(main));
		// The server sections start INVISIBLE. Only a long press on the network row reveals the
		// IP, version and frequency layouts.
		assertEquals(View.INVISIBLE, setting.findViewById(R.id.layout_ip).getVisibility());
		setting.findViewById(R.id.layout_network).performLongClick();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.layout_ip).getVisibility());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.layout_version).getVisibility());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.layout_adjust_freq).getVisibility());

		SharedPreferences prefs = setting.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
		// Whichever of the three address choices is clicked, ServerConfig.ip and port stay equal
		// to the HOST and PORT constants.
		for (int radio : new int[] { R.id.radio_internal_ip, R.id.radio_external_ip, R.id.radio_third_url }) {
			TestSupport.click(setting, radio);
			assertEquals(ServerConfig.HOST, ServerConfig.ip);
			assertEquals(ServerConfig.PORT, ServerConfig.port);
		}
		// The default is true, so this passes only if false was actually stored after the three
		// clicks.
		assertFalse(prefs.getBoolean("external_access", true));
		TestSupport.click(setting, R.id.radio_dev_version);
		assertEquals("/ringtest", ServerConfig.path);
		assertFalse(prefs.getBoolean("stable_version", true));
		TestSupport.click(setting, R.id.switch_first_page);
		assertFalse(prefs.getBoolean("show_first_page", true));
		// 30 is saved on submit. An empty input is then submitted and must leave the stored 30.
		// The default of 45 would expose a removed key.
		TestSupport.type(setting, R.id.input_question_num, "30");
		TestSupport.click(setting, R.id.button_submit);
		assertEquals(30, prefs.getInt("question_num", 45));
		TestSupport.type(setting, R.id.input_question_num, "");
		TestSupport.click(setting, R.id.button_submit);
		assertEquals(30, prefs.getInt("question_num", 45));

		// opened again, the screen keeps the development path it stored and checks the stored choices
		ServerConfig.path = "/ring";
		// open calls setup, so the fresh instance runs its whole creation again. That is where the
		// stored development path overwrites the /ring value set just above, and where the radio
		// buttons get checked from preferences.
		SettingActivity again = open(new Intent(setting, SettingActivity.class));
		assertEquals("/ringtest", ServerConfig.path);
		assertTrue(((RadioButton) again.findViewById(R.id.radio_external_ip)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.radio_dev_version)).isChecked());
	}
}
