/*
 * Exercises the app's start path: storage and user state after process start, the splash choosing
 * between the feature tour, the first-run guide and MainActivity, the guide saving its choices,
 * the bottom tabs, and the exit dialogs. Tests seed "raying_preferences" through shared() before
 * starting a screen, then read the next started Intent or the stored values. afterSplash advances
 * the main looper 2000 ms so the splash's delayed step runs and the splash finishes.
 */
package cn.selrivo.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Spinner;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.LoadingActivity;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.ShowFeaturesActivity;
import cn.selrivo.android.activity.TouristInitActivity;
import cn.selrivo.android.fragment.BottomNavSearchFragment;
import cn.selrivo.android.util.AppConfig;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Process start, the splash, the feature tour, the first-run guide, the main tabs and exit. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/**
	 * The Robolectric application context, set in setUp. shared() reads the same preferences file
	 * that the app's screens write through it.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
		app = RuntimeEnvironment.getApplication();
	}

	private SharedPreferences shared() {
		return app.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Starts a new splash on each call. Idling 2000 ms of looper time lets its delayed step run.
	 * The test asserts the splash is finishing and returns the Intent it started, or null if none
	 * was started.
	 */
	private Intent afterSplash() throws Exception {
		LoadingActivity loading = TestSupport.start(LoadingActivity.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(loading.isFinishing());
		return shadowOf(loading).getNextStartedActivity();
	}

	@Test
	public void processStartMakesTheStorageFoldersAndAnEmptyUser() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// appDir is the external storage root plus "/ring". The avatar, image and file folders
		// must already exist as directories after process start.
		assertEquals(root + "/ring", AppConfig.appDir);
		for (String dir : new String[] { AppConfig.avatarDir, AppConfig.imageDir, AppConfig.fileDir })
			assertTrue(dir, new File(dir).isDirectory());
		assertFalse(RingApplication.loggedIn);
		assertEquals(null, RingApplication.currentUser.getUserId());
	}

	@Test
	public void splashRestoresTheSavedLoginAndSkipsTheGuide() throws Exception {
		// Seeds a returning user: the tour flag off, logged_in true and current_user_id "1". The
		// per-user file named "1" holds the profile with show_first_page false. The splash must
		// load currentUser from that file and go straight to MainActivity.
		shared().edit().putBoolean("v1.3_show_version_features", false).putBoolean("logged_in", true)
				.putString("current_user_id", "1").commit();
		app.getSharedPreferences("1", Context.MODE_PRIVATE).edit().putInt("user_ID", 1).putString("user_name", "小明")
				.putString("university", "武汉大学").putString("major", "软件工程").putBoolean("show_first_page", false).commit();
		Intent next = afterSplash();
		assertTrue(RingApplication.loggedIn);
		assertEquals("1", RingApplication.currentUser.getUserId());
		assertEquals("小明", RingApplication.currentUser.getUserName());
		assertEquals("软件工程", RingApplication.currentUser.getMajor());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void firstRunShowsTheFeatureTourOnceThenTheGuide() throws Exception {
		// On a first run the splash opens the tour and writes the tour flag as false. A second
		// splash run therefore skips the tour and opens TouristInitActivity.
		Intent tour = afterSplash();
		assertEquals(ShowFeaturesActivity.class.getName(), tour.getComponent().getClassName());
		assertFalse(shared().getBoolean("v1.3_show_version_features", true));
		assertEquals(TouristInitActivity.class.getName(), afterSplash().getComponent().getClassName());

		ShowFeaturesActivity features = TestSupport.start(ShowFeaturesActivity.class, tour);
		ViewPager pager = (ViewPager) features.findViewById(R.id.vp_features);
		// Jumps to the last page, index count minus 1, before pressing start, as a user would
		// after paging through the tour.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		TestSupport.click(features, R.id.button_start);
		assertEquals(TouristInitActivity.class.getName(), TestSupport.nextStarted(features).getComponent().getClassName());
	}

	/**
	 * Looks the item up by equality in the spinner's adapter and selects it. It then idles the
	 * main looper so callbacks posted by the selection run before the next spinner is read. It
	 * throws if the item is absent.
	 */
	private void select(TouristInitActivity guide, int spinner, String item) {
		Spinner view = (Spinner) guide.findViewById(spinner);
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			if (item.equals(view.getAdapter().getItem(i))) {
				view.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError(item + " not offered");
	}

	@Test
	public void guideSavesTheChosenSchoolAndDisciplineOrNoLimit() throws Exception {
		TouristInitActivity guide = TestSupport.start(TouristInitActivity.class, null);
		// Selections follow the screen's spinner order. Each later value is looked up only after
		// the previous selection's callbacks have run.
		select(guide, R.id.tourist_init_province_spinner, "北京");
		select(guide, R.id.tourist_init_city_spinner, "北京大学");
		select(guide, R.id.tourist_init_school_spinner, "工学");
		select(guide, R.id.tourist_init_subject_spinner, "软件工程");
		TestSupport.click(guide, R.id.tourist_init_close_image);
		assertEquals("北京大学", shared().getString("university", ""));
		assertEquals("工学", shared().getString("firstLevel", ""));
		assertEquals("软件工程", shared().getString("major", ""));
		assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(guide).getComponent().getClassName());

		// A second guide instance left unchanged and entered directly stores "不限" for both
		// university and major before opening MainActivity.
		TouristInitActivity skipped = TestSupport.start(TouristInitActivity.class, null);
		TestSupport.click(skipped, R.id.tourist_init_enter_button);
		assertEquals("不限", shared().getString("university", ""));
		assertEquals("不限", shared().getString("major", ""));
		assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(skipped).getComponent().getClassName());
	}

	/**
	 * Returns the first non-null fragment that is not hidden, or null when all are hidden. With
	 * one visible fragment per tab, this is the open tab's fragment.
	 */
	private Fragment shown(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f != null && !f.isHidden())
				return f;
		return null;
	}

	@Test
	public void tabsShowOneFragmentEachAndTheListHandlerOpensSearch() throws Exception {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		// Parallel arrays: clicking tabs[i] must leave the fragment named fragments[i] as the
		// visible one. The loop ends on the home tab.
		int[] tabs = { R.id.tab_search, R.id.tab_news, R.id.tab_setting, R.id.tab_home };
		String[] fragments = { "BottomNavSearchFragment", "NewsFragmentMain", "SettingFragment", "BottomNavHomeFragment" };
		for (int i = 0; i < tabs.length; i++) {
			TestSupport.click(main, tabs[i]);
			assertEquals(fragments[i], shown(main).getClass().getSimpleName());
		}
		// a follow list's "add teachers" comes back to the Search tab (request 411)
		Intent back = new Intent().putExtra("goToAddTeacher", true);
		// Delivers request 411 with goToAddTeacher set straight to the visible home fragment, then
		// idles the looper. The Search fragment must become the visible one.
		shown(main).onActivityResult(411, android.app.Activity.RESULT_OK, back);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(main) instanceof BottomNavSearchFragment);
	}

	@Test
	public void backAndSettingsQuitAskBeforeClosing() throws Exception {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		// Back is sent as a down and an up event, and together they bring up the exit dialog. Its
		// negative button leaves the activity running; its positive button finishes it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出吗", shadowOf(ask).getTitle());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());

		TestSupport.signIn();
		MainActivity again = TestSupport.start(MainActivity.class, null);
		TestSupport.click(again, R.id.tab_setting);
		TestSupport.click(again, R.id.quit_button);
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认退出吗？", shadowOf(quit).getMessage());
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(again.isFinishing());
		// The quit button is clicked again because the first dialog was dismissed. getLatestDialog
		// then returns the new dialog, whose positive button finishes the activity.
		TestSupport.click(again, R.id.quit_button);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
	}
}
