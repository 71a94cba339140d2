/*
 * Drives MainActivity's Home tab under Robolectric and checks the teacher list, the slide banner
 * and how both react when the server cannot be reached. setUp writes the first-run choices into
 * the "raying_preferences" store before any activity exists. Each test therefore has to call start
 * itself, so that the screen reads those choices when it is created. The helpers text and banner
 * and the two Callable conditions all read views from whatever activity the main field holds at
 * the moment they run. That is why the banner test reassigns main before each wait.
 */
package cn.selrivo.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.NewTeacherActivityNew;
import cn.selrivo.android.activity.ViewRingActivity;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherBrief;
import cn.selrivo.server.Db;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Home tab: top teachers for the school and major chosen at first run, the featured banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Null until start runs; after that, each helper and each condition looks up its views in this
	 * activity.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Resets the backend before the preferences are written. The edit below uses commit, which
		// writes synchronously, so the choices are stored before start creates the activity.
		TestSupport.freshBackend();
		// what the first-run guide stores for a visitor who picks no school and the major 软件工程
		RuntimeEnvironment.getApplication().getSharedPreferences("raying_preferences", Context.MODE_PRIVATE).edit()
				.putString("university", "不限").putString("firstLevel", "工学").putString("major", "软件工程").commit();
	}

	private void start() {
		// Replaces main, so any activity started earlier is no longer seen by the helpers.
		main = TestSupport.start(MainActivity.class, null);
	}

	private String text(int id) {
		TextView view = (TextView) main.findViewById(id);
		// isShown is false when the view or any ancestor is hidden or detached, so a hidden hint
		// reads as "". Conditions test for a shown message by checking that the length is
		// non-zero.
		return view.isShown() ? view.getText().toString() : "";
	}

	private ViewPager banner() {
		// Looked up on every call, because main can change between calls.
		return (ViewPager) main.findViewById(R.id.screen_search_hot_page);
	}

	private void until(Callable<Boolean> condition) throws Exception {
		TestSupport.waitUntil(condition);
	}

	private final Callable<Boolean> teachersShown = new Callable<Boolean>() {
		@Override
		public Boolean call() {
			// True once the home list's adapter holds at least one Teacher. Lists.names skips
			// every item that is not a Teacher, so a list holding only other rows still counts as
			// empty.
			return Lists.names((ListView) main.findViewById(R.id.screen_home_list)).size() > 0;
		}
	};

	private final Callable<Boolean> slidesShown = new Callable<Boolean>() {
		@Override
		public Boolean call() {
			// The adapter is checked for null first because the pager has none until slides
			// arrive; an adapter with zero slides also counts as not loaded.
			return banner().getAdapter() != null && banner().getAdapter().getCount() > 0;
		}
	};

	@Test
	public void topTeachersOfMyChoiceAreListedAndOpen() throws Exception {
		start();
		// The stored university "不限" is shown as "全部学校", while the major is shown exactly as
		// stored.
		assertEquals("全部学校", text(R.id.filter_university_value));
		assertEquals("软件工程", text(R.id.filter_major_value));
		until(teachersShown);
		ListView list = (ListView) main.findViewById(R.id.screen_home_list);
		// The three names and their order come from the backend's data for the chosen major.
		assertEquals("[周文博, 王建国, 郑立群]", Lists.names(list).toString());
		assertEquals(View.GONE, main.findViewById(R.id.teacher_header_linear).getVisibility());

		// Clicking position 1 yields the first name that Lists.names returned, so position 0 of
		// the adapter holds a row that is not a Teacher.
		list.performItemClick(null, 1, 0);
		Intent open = TestSupport.nextStarted(main);
		assertEquals(NewTeacherActivityNew.class.getName(), open.getComponent().getClassName());
		assertEquals("周文博", ((Teacher) open.getSerializableExtra("teacher")).getName());

		// the one-time tutorial overlay
		TestSupport.click(main, R.id.tutorial_button);
		assertEquals(View.GONE, main.findViewById(R.id.tutorial_layout).getVisibility());
		// The overlay counts as dismissed only through this exact preference key, which the
		// activity must write under the same name.
		assertTrue(main.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE).getBoolean("course_2_v1.3_learned", false));
	}

	@Test
	public void bannerShowsFeaturedTeachersTurnsEveryFiveSecondsAndOpens() throws Exception {
		start();
		until(slidesShown);
		// The backend's data yields exactly two slides.
		assertEquals(2, banner().getAdapter().getCount());
		// Once slides have loaded, the bar used for errors and empty results stays hidden; the
		// failure test shows it VISIBLE.
		assertEquals(View.GONE, main.findViewById(R.id.hot_top_layout).getVisibility());
		View slide = ((FragmentPagerAdapter) banner().getAdapter()).getItem(0).getView();
		assertEquals("院士导师张明远", ((TextView) slide.findViewById(R.id.title)).getText().toString());

		// Advances the main looper's clock by five seconds, which moves the banner from slide 0 to
		// slide 1. The next five seconds wrap it back to 0, so with two slides the rotation cycles
		// 0, 1, 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, banner().getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, banner().getCurrentItem());

		// The click goes to the image of the slide at position 0, whose tId is 1.
		slide.findViewById(R.id.slider_image).performClick();
		Intent open = TestSupport.nextStarted(main);
		assertEquals(ViewRingActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, ((TeacherBrief) open.getSerializableExtra("recommendTeacher")).getTId());

		// turned: the system rebuilds the screen and its slides from their saved state
		ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
		// A second MainActivity is built from the first one's intent. main must point at it before
		// waiting, or slidesShown would keep reading the old screen.
		main = turned.get();
		until(slidesShown);
		// recreate destroys the activity and rebuilds it from saved state, as a rotation does.
		// Waiting once before and once after proves that the rebuilt pager gets its slides back
		// and shows the first title.
		main = turned.recreate().get();
		until(slidesShown);
		assertEquals("院士导师张明远", text(R.id.title));
	}

	@Test
	public void failuresShowTheErrorAndReloadButtonsRecover() throws Exception {
		// The server is taken down before start, so the very first loads of both the list and the
		// banner fail.
		TestSupport.serverDown();
		start();
		// Both hints must be non-empty, which means both the teacher request and the slide request
		// have answered with a failure.
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(R.id.no_teacher_to_load_text).length() > 0 && text(R.id.hint_loading_text).length() > 0;
			}
		});
		// The message is "错误：" followed by the exception's class name, here a connection refusal.
		assertTrue(text(R.id.no_teacher_to_load_text).startsWith("错误：java.net.ConnectException"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.hot_top_layout).getVisibility());

		TestSupport.freshBackend();
		// The backend comes back with its slide table emptied, so the next slide request succeeds
		// but returns no rows.
		Db.update("DELETE FROM slide");
		// Clicking share_button reruns the slide request. With no rows, the hint becomes "没有任何数据"
		// and the bar stays visible.
		TestSupport.click(main, R.id.share_button);
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "没有任何数据".equals(text(R.id.hint_loading_text));
			}
		});
		assertEquals(View.VISIBLE, main.findViewById(R.id.hot_top_layout).getVisibility());

		// The loading text appears right after the click, before any answer. Once teachers arrive,
		// the header is hidden again.
		TestSupport.click(main, R.id.course_list_button);
		assertEquals("正在加载中...", text(R.id.no_teacher_to_load_text));
		until(teachersShown);
		assertEquals(View.GONE, main.findViewById(R.id.teacher_header_linear).getVisibility());
	}
}
