/*
 * Checks what a teacher's profile shows on the two teacher pages and how their tabs load. The home
 * list opens NewTeacherActivityNew and a name search opens NewTeacherActivity; each test starts
 * the list screen, clicks row 1 and starts the captured Intent. The home page loads every tab up
 * front and its tab buttons turn a ViewPager, while the lists page loads a tab when the tab is
 * shown. Other tests cover a teacher with no comments and the login dialogs that follow and enroll
 * raise when logged out.
 */
package cn.selrivo.android.teacher;

import static cn.selrivo.android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.LoginActivity;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.activity.NewTeacherActivityNew;
import cn.selrivo.android.activity.TeachersActivity;
import cn.selrivo.android.custom.ScoreTableView;
import cn.selrivo.android.util.AppConfig;

import cn.selrivo.server.BackendServer;
import cn.selrivo.server.Db;

import java.io.File;
import java.nio.file.Files;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A teacher's profile on both teacher pages, reached from the Home list and from a search. */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
	}

	/** Clicks row 1 of a list and returns the Intent of the screen it opens. */
	private static Intent clickFirstRow(android.app.Activity screen, int listId) throws Exception {
		// Waits until the adapter is set and holds at least three items, so performItemClick(1)
		// never runs on an empty or still-loading list.
		final ListView list = (ListView) screen.findViewById(listId);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 2;
			}
		});
		shadowOf(list).performItemClick(1);
		return TestSupport.nextStarted(screen);
	}

	/**
	 * Checks only direct children, not nested ones. A null text matches on type alone. A non-null
	 * text compares exactly and casts to TextView, so it needs a TextView type.
	 */
	private static boolean hasChild(ViewGroup group, Class<?> type, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child) && (text == null || text.equals(((TextView) child).getText().toString())))
				return true;
		}
		return false;
	}

	@Test
	public void homeListOpensTheProfileWithAllTabs() throws Exception {
		// The level text and stars checked below follow this t_liveness of 3: star 3 is shown and
		// star 4 is hidden.
		Db.update("UPDATE teacher SET t_liveness = 3 WHERE t_ID = 1");
		Intent intent = clickFirstRow(TestSupport.start(MainActivity.class, null), R.id.screen_home_list);
		assertEquals(NewTeacherActivityNew.class.getName(), intent.getComponent().getClassName());
		final NewTeacherActivityNew page = TeacherPages.open(NewTeacherActivityNew.class, intent, R.id.level_text, 0);

		assertEquals("张明远", text(page, R.id.teacher_new_name));
		assertEquals("清华大学", text(page, R.id.teacher_new_university_name_text));
		assertEquals("计算机科学与技术系", text(page, R.id.new_teacher_college));
		assertEquals("院士", text(page, R.id.teacher_new_department));
		assertEquals("1", text(page, R.id.teacher_new_follow));
		assertEquals("1", text(page, R.id.teacher_new_like));
		assertEquals("淡定", text(page, R.id.level_text));
		assertEquals(View.VISIBLE, page.findViewById(R.id.level_star_3).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.level_star_4).getVisibility());
		assertEquals("长期从事计算机体系结构与高性能计算研究，指导博士生三十余名。", text(page, R.id.intro_content_text));
		// the photo is downloaded into the cache and shown
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The photo is cached under the teacher id, so teacher 1 gives
				// images/teachers/1.png. The wait ends only once it is both on disk and shown as a
				// bitmap.
				return new File(AppConfig.appDir + "/images/teachers/1.png").isFile()
						&& ((ImageView) page.findViewById(R.id.teacher_new_photo)).getDrawable() instanceof BitmapDrawable;
			}
		});
		// the applicants and score charts
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each chart container gains exactly one child once its data has arrived.
				return ((ViewGroup) page.findViewById(R.id.applicant_info_layout)).getChildCount() == 1
						&& ((ViewGroup) page.findViewById(R.id.score_info_layout)).getChildCount() == 1;
			}
		});
		// every tab has loaded at once; the tabs turn the pager
		ViewPager pager = (ViewPager) page.findViewById(R.id.teacher_pager);
		// The tab ids differ from their labels. tab_postgrad carries the comment label and selects
		// page 2, tab_review opens the story, and tab_story opens the postgraduate page 4.
		TestSupport.click(page, R.id.tab_achievement);
		TestSupport.waitText(page, R.id.achievement_text, "主持国家重点研发计划项目两项，发表学术论文二百余篇，获国家科技进步一等奖。");
		assertEquals("评价", text(page, R.id.tab_postgrad));
		TestSupport.click(page, R.id.tab_postgrad);
		assertEquals(2, pager.getCurrentItem());
		final ListView comments = (ListView) page.findViewById(R.id.comment_list);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return comments.getAdapter().getCount() == 3; // two comments and the footer
			}
		});
		// getView builds the first comment row straight from the adapter, without waiting for a
		// layout pass.
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("学术水平一流，对学生要求严格但非常负责。", ((TextView) row.findViewById(R.id.content)).getText().toString());
		assertEquals("故事", text(page, R.id.tab_review));
		TestSupport.click(page, R.id.tab_review);
		TestSupport.waitText(page, R.id.story_text, "1985年获博士学位，1990年起任教授，2009年当选院士。");
		assertEquals("考研", text(page, R.id.tab_story));
		TestSupport.click(page, R.id.tab_story);
		assertEquals(4, pager.getCurrentItem());
		TestSupport.waitText(page, R.id.postgrad_info_content_text, "张明远 老师考研相关信息如下：");
		assertTrue(hasChild((ViewGroup) page.findViewById(R.id.postgrad_page_layout), ScoreTableView.class, null));

		// logged out: asked to log in
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming the latest dialog starts LoginActivity, which is read as the next started
		// Intent.
		assertEquals("去登录？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(page).getComponent().getClassName());
	}

	@Test
	public void searchListOpensTheProfileTabByTab() throws Exception {
		Intent search = new Intent();
		// The search Intent carries queryType 0 and the name to search for.
		search.putExtra("queryType", 0);
		search.putExtra("paramQueryByName", "张明远");
		Intent intent = clickFirstRow(TestSupport.start(TeachersActivity.class, search), R.id.result_list);
		// a cached large photo is shown without a download
		File large = new File(AppConfig.appDir + "/images/teachers/1_large.png");
		// The file is copied before the page opens so that the page finds it in its cache.
		// Files.copy throws if the target already exists.
		large.getParentFile().mkdirs();
		Files.copy(BackendServer.class.getResourceAsStream("files/images/teachers/1_large.png"), large.toPath());
		final NewTeacherActivity page = TeacherPages.open(NewTeacherActivity.class, intent, R.id.text_Nt_Level, 0);

		assertEquals("张明远", text(page, R.id.text_Nt_Name));
		assertEquals("清华大学", text(page, R.id.text_Nt_School));
		assertEquals("博导", text(page, R.id.text_Nt_Position));
		assertEquals("1", text(page, R.id.text_Nt_Concern));
		assertEquals("活跃", text(page, R.id.text_Nt_Level));
		assertEquals(View.VISIBLE, page.findViewById(R.id.star2).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.star1).getVisibility());
		// On this page the intro is held by text_Nt_MyScore. The tabs later fill text_Nt_MyRank,
		// text_Nt_Research and text_Nt_Honor, so the view ids do not name what they show.
		assertEquals("长期从事计算机体系结构与高性能计算研究，指导博士生三十余名。", text(page, R.id.text_Nt_MyScore));
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ViewGroup) page.findViewById(R.id.chart_on_apply)).getChildCount() == 1
						&& ((ViewGroup) page.findViewById(R.id.chart_on_score)).getChildCount() == 1;
			}
		});
		// isShown is true only if the view and all its ancestors are visible.
		assertTrue(page.findViewById(R.id.text_Nt_MyScore).isShown());
		// The shown bitmap is 160 pixels wide, the width this test expects from the copied large
		// file.
		assertEquals(160, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_Nt_Photo)).getDrawable()).getBitmap().getWidth());

		// each tab loads when it is shown
		TestSupport.click(page, R.id.tab_Nt_Achievement);
		TestSupport.waitText(page, R.id.text_Nt_MyRank, "主持国家重点研发计划项目两项，发表学术论文二百余篇，获国家科技进步一等奖。");
		TestSupport.click(page, R.id.tab_Nt_Comment);
		final ListView comments = (ListView) page.findViewById(R.id.list_Nt_Comment);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return comments.getAdapter().getCount() == 3;
			}
		});
		TestSupport.click(page, R.id.tab_Nt_Story);
		TestSupport.waitText(page, R.id.text_Nt_Research, "1985年获博士学位，1990年起任教授，2009年当选院士。");
		TestSupport.click(page, R.id.tab_Nt_Postgraduate);
		TestSupport.waitText(page, R.id.text_Nt_Honor, "张明远 老师考研相关信息如下：");
		ViewGroup postgraduate = (ViewGroup) page.findViewById(R.id.lyt_Nt_PostgraduatePage);
		assertTrue(hasChild(postgraduate, TextView.class, "2014年 计算机科学与技术系学术分数线"));
		assertTrue(hasChild(postgraduate, ScoreTableView.class, null));
	}

	@Test
	public void aTeacherWithoutCommentsInvitesTheFirst() throws Exception {
		// Removing teacher 3's comments makes both pages show the first-comment invitation in
		// place of comments.
		Db.update("DELETE FROM comments WHERE co_t_ID = 3");
		NewTeacherActivity page = TeacherPages.open(NewTeacherActivity.class, TestSupport.teacherIntent(3), R.id.text_Nt_Level, 0);
		TestSupport.click(page, R.id.tab_Nt_Achievement);
		TestSupport.click(page, R.id.tab_Nt_Comment);
		TestSupport.waitText(page, R.id.text_Nt_MajorHot, "这位老师还没有评论，来做第一个吧");
		NewTeacherActivityNew next = TeacherPages.open(NewTeacherActivityNew.class, TestSupport.teacherIntent(3), R.id.level_text, 0);
		TestSupport.click(next, R.id.tab_postgrad);
		TestSupport.waitText(next, R.id.review_mogul_text, "这位老师还没有评论，来做第一个吧");
	}

	@Test
	public void loggedOutFollowAndEnrollAskForALogin() throws Exception {
		NewTeacherActivity page = TeacherPages.open(NewTeacherActivity.class, TestSupport.teacherIntent(1), R.id.text_Nt_Level, 0);
		NewTeacherActivityNew next = TeacherPages.open(NewTeacherActivityNew.class, TestSupport.teacherIntent(1), R.id.level_text, 0);
		// Each round dismisses the latest dialog and then taps the next button. A dialog must
		// therefore already be showing before the first round, after the two pages were opened
		// logged out.
		for (Object[] button : new Object[][] { { page, R.id.btn_Nt_Follow }, { page, R.id.btn_Nt_Apply },
				{ next, R.id.teacher_new_follow_button }, { next, R.id.apply } }) {
			AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
			shown.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			TestSupport.click((android.app.Activity) button[0], (Integer) button[1]);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// Comparing identities proves the tap raised a new dialog and did not leave the
			// dismissed one.
			assertTrue(dialog != shown && dialog.isShowing());
			assertEquals("去登录？", shadowOf(dialog).getTitle().toString());
		}
		// No apply row exists afterwards, so the logged-out enroll taps wrote nothing.
		assertEquals(0, Db.intOf("SELECT COUNT(*) FROM apply"));
	}
}
