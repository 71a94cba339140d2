/*
 * Exercises TeachersActivity's result list and AddTeacherActivity against the backend. teachers
 * builds the intent the Search tab sends: an int queryType plus one string extra. Tests change the
 * backend's rows with Db.update before opening a screen, so the server answers from the altered
 * data. Lists reads the results after waiting for the search's progress dialog to close.
 * addTeacherFromFooter signs in part-way through, and the add-teacher test depends on that before
 * it submits.
 */
package cn.selrivo.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.selrivo.android.MediaStoreStandIn;
import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.AddTeacherActivity;
import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.activity.SelectImageMethodDialog;
import cn.selrivo.android.activity.TeachersActivity;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.server.BackendServer;
import cn.selrivo.server.Db;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Reading, sorting, filtering and paging a teacher result list; adding a missing teacher. */
@RunWith(RobolectricTestRunner.class)
public class TeacherListTest {

	@Before
	public void setUp() throws Exception {
		// Resets the backend, so rows changed by one test do not reach the next.
		TestSupport.freshBackend();
	}

	/** TeachersActivity as the Search tab's screens open it. */
	private static TeachersActivity teachers(int queryType, String key, String value) {
		// The extra's key must match what TeachersActivity reads for that queryType, for example
		// paramQueryByName with type 0.
		return TestSupport.start(TeachersActivity.class, new Intent().putExtra("queryType", queryType).putExtra(key, value));
	}

	private static void frame() {
		// Advances the main looper by 100 ms, letting work posted with a delay run as well as work
		// due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void sortFilterAndOpenATeacher() throws Exception {
		// a photo path without an extension still gives its row
		Db.update("UPDATE teacher SET t_photo = '/images/teachers/1' WHERE t_ID = 1");
		// queryType 10 with paramQueryByFirstMajor lists every teacher under that first-level
		// discipline.
		TeachersActivity screen = teachers(10, "paramQueryByFirstMajor", "工学");
		assertEquals("[张明远, 李静怡, 王建国, 赵雪梅, 孙浩然, 周文博, 吴晓燕, 郑立群]", Lists.names(screen).toString());
		// The toast counts the rows this search added, eight here.
		assertEquals("新增8条数据", ShadowToast.getTextOfLatestToast());
		// the sort menu: by score, then its first entry again, which drops the score order
		List<String> unsorted = Lists.names(screen);
		Spinner sortMenu = (Spinner) screen.findViewById(R.id.sort_spinner);
		// the header's spinner is not laid out here: its listener gets the entry's view as the spinner hands it on
		sortMenu.getOnItemSelectedListener().onItemSelected(sortMenu, sortMenu.getAdapter().getView(1, null, sortMenu), 1, 1);
		// Picking the score entry changes the order of the list.
		assertTrue(!unsorted.equals(Lists.names(screen)));
		sortMenu.getOnItemSelectedListener().onItemSelected(sortMenu, sortMenu.getAdapter().getView(0, null, sortMenu), 0, 0);
		// Picking entry 0 restores exactly the order the server first returned.
		assertEquals(unsorted, Lists.names(screen));
		ListView list = (ListView) screen.findViewById(R.id.result_list);
		// a row reused for the third teacher (no photo) before the second one's photo has arrived keeps its default image
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The second teacher's photo path, whose cached files are deleted next so the row must
		// download them.
		String photoPath = ((Teacher) rows.getItem(1)).getPhoto();
		new File(AppConfig.appDir + photoPath).delete();
		// The large copy's name inserts "_large" before the dot, so a path ending "a.jpg" becomes
		// "a_large.jpg".
		new File(AppConfig.appDir + photoPath.replace(".", "_large.")).delete();
		// Runs every AsyncTask on the calling thread, so the download finishes inside getView,
		// before the row is reused.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable download) {
				download.run();
			}
		});
		// Building position 1 starts its photo download; the same view is then reused for position
		// 2, which has no photo.
		View row = rows.getView(1, null, list);
		ImageView photo = (ImageView) rows.getView(2, row, list).findViewById(R.id.icon);
		Drawable shown = photo.getDrawable();
		// Delivers the download's posted result to the main thread. The file exists afterwards,
		// yet the reused row still shows the drawable it had.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new File(AppConfig.appDir + photoPath).exists());
		assertSame(shown, photo.getDrawable());
		// Builds every position, headers and footer included, with no view to reuse.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			list.getAdapter().getView(i, null, list);

		// The score sort starts a new search, so its answer is awaited before the scores are read.
		screen.findViewById(R.id.score_sorting).performClick();
		List<Float> scores = new ArrayList<Float>();
		Lists.answered();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Teacher)
				scores.add(((Teacher) list.getAdapter().getItem(i)).getScore());
		List<Float> sorted = new ArrayList<Float>(scores);
		Collections.sort(sorted);
		// Scores must come back in ascending order.
		assertEquals(sorted, scores);

		screen.findViewById(R.id.name_sorting).performClick();
		List<String> names = Lists.names(screen);
		List<String> byName = new ArrayList<String>(names);
		Collections.sort(byName);
		// The first press sorts names in ascending String.compareTo order.
		assertEquals(byName, names);
		screen.findViewById(R.id.name_sorting).performClick();
		Collections.reverse(byName);
		// A second press reverses the name order.
		assertEquals(byName, Lists.names(screen));

		// filter: 教授 and 博导
		screen.findViewById(R.id.headerMoreButton).performClick();
		// The filter panel opens from the header's more button.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.filterLayout).getVisibility());
		((RadioGroup) screen.findViewById(R.id.degree_group)).check(R.id.radio_dg2);
		((RadioGroup) screen.findViewById(R.id.property_group)).check(R.id.radio_ty2);
		// topRightButton applies the choices, leaving the two teachers that match both filters.
		screen.findViewById(R.id.topRightButton).performClick();
		assertEquals("[李静怡, 周文博]", Lists.names(screen).toString());
		// applied again unchanged: no new search; a choice cancelled: the applied one comes back
		Dialog last = ShadowDialog.getLatestDialog();
		screen.findViewById(R.id.headerMoreButton).performClick();
		screen.findViewById(R.id.topRightButton).performClick();
		assertSame(last, ShadowDialog.getLatestDialog());
		screen.findViewById(R.id.headerMoreButton).performClick();
		((RadioGroup) screen.findViewById(R.id.degree_group)).check(R.id.radio_dg4);
		// topLeftButton cancels the panel, and the radio group goes back to the choice last
		// applied.
		screen.findViewById(R.id.topLeftButton).performClick();
		assertEquals(R.id.radio_dg2, ((RadioGroup) screen.findViewById(R.id.degree_group)).getCheckedRadioButtonId());

		// Position 1 is the first teacher after filtering; this screen opens NewTeacherActivity.
		list.performItemClick(null, 1, 0);
		Intent open = TestSupport.nextStarted(screen);
		assertEquals(NewTeacherActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("李静怡", ((Teacher) open.getSerializableExtra("teacher")).getName());
	}

	@Test
	public void pagesOfTwentyThenNoMoreData() throws Exception {
		// Twenty extra teachers share the name prefix "测试导师", which the name search matches.
		for (int i = 1; i <= 20; i++)
			Db.update("INSERT INTO teacher(t_name, t_grade, t_property, university_u_ID, college_c_ID) VALUES(?, '教授', '博导', 1, 1)",
					"测试导师" + i);
		TeachersActivity screen = teachers(0, "paramQueryByName", "测试导师");
		// A full page of twenty keeps the more button visible.
		assertEquals(20, Lists.names(screen).size());
		assertEquals("新增20条数据", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.moreResultButton).getVisibility());
		// The second page is empty, which gives the "没有更多数据" toast. The button is hidden while its
		// layout stays shown.
		screen.findViewById(R.id.moreResultButton).performClick();
		assertEquals(20, Lists.names(screen).size());
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.moreResultButton).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.moreResultLayout).getVisibility());
	}

	@Test
	public void nothingFoundAndServerErrorsShowInTheHint() throws Exception {
		TeachersActivity screen = teachers(0, "paramQueryByName", "没有这个人");
		assertEquals(0, Lists.names(screen).size());
		// An empty answer shows "没有查询到任何数据" in the hint instead of rows.
		assertEquals("没有查询到任何数据", Lists.hint(screen));

		TestSupport.serverDown();
		// The screen is reopened after the server goes down, so the search itself fails.
		screen = teachers(0, "paramQueryByName", "张");
		Lists.answered();
		assertTrue(Lists.hint(screen), Lists.hint(screen).startsWith("错误：java.net.ConnectException"));
	}

	/** The list's footer "点击添加": logged out it asks to log in, logged in it opens the form. */
	private static Intent addTeacherFromFooter() throws Exception {
		// A name with no rows in the backend, so the footer offering to add it is reached.
		TeachersActivity screen = teachers(0, "paramQueryByName", "钱学海");
		Lists.answered();
		screen.findViewById(R.id.moreResultText).performClick();
		// The first click, made while logged out, only shows a toast.
		assertEquals("请您先登录哦", ShadowToast.getTextOfLatestToast());
		// After signing in, the same footer opens AddTeacherActivity; its intent is returned so
		// the caller can start the form from it.
		TestSupport.signIn();
		screen.findViewById(R.id.moreResultText).performClick();
		Intent intent = TestSupport.nextStarted(screen);
		assertEquals(AddTeacherActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Picks province, school and college in the form's spinners, as a user does. */
	private static void place(Activity form, int province, int school, int college) {
		((Spinner) form.findViewById(R.id.add_teacher_region)).setSelection(province);
		// Each selection loads the entries of the next spinner, so the looper is advanced before
		// the next spinner is touched.
		frame();
		((Spinner) form.findViewById(R.id.add_teacher_school)).setSelection(school);
		frame();
		((Spinner) form.findViewById(R.id.add_teacher_college)).setSelection(college);
		frame();
	}

	@Test
	public void addTeacherWithPhotoIsStoredForReview() throws Exception {
		// Started from the footer's intent; the helper has already signed in.
		final AddTeacherActivity form = TestSupport.start(AddTeacherActivity.class, addTeacherFromFooter());
		TestSupport.type(form, R.id.add_teacher_name, "钱学海");
		TestSupport.type(form, R.id.add_teacher_phone, "13900001111");
		TestSupport.type(form, R.id.add_teacher_email, "qian@example.edu");
		TestSupport.type(form, R.id.add_teacher_intro, "研究方向为机器学习。");
		// Province 1, school 1 and college 1 produce the school and college asserted below.
		place(form, 1, 1, 1);
		assertEquals("北京大学", ((Spinner) form.findViewById(R.id.add_teacher_school)).getSelectedItem());
		assertEquals("数学科学学院", ((Spinner) form.findViewById(R.id.add_teacher_college)).getSelectedItem());
		((RadioGroup) form.findViewById(R.id.add_teacher_degree)).check(R.id.degree_two);
		((RadioGroup) form.findViewById(R.id.add_teacher_property)).check(R.id.property_one);

		// photo: the source chooser, then the gallery hands back a picture
		TestSupport.click(form, R.id.add_teacher_photo);
		Intent chooser = TestSupport.nextStarted(form);
		// The chooser is started as its own activity, and its result is handed back to the form by
		// hand.
		SelectImageMethodDialog method = TestSupport.start(SelectImageMethodDialog.class, chooser);
		TestSupport.click(method, R.id.select_method_gallery);
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, shadowOf(method).getResultIntent());
		Intent pick = TestSupport.nextStarted(form);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 40 by 50 JPEG is written into the cache directory, and its path is set as
		// MediaStoreStandIn.picture.
		MediaStoreStandIn.picture = new File(form.getCacheDir(), "IMG_1.jpg").getPath();
		FileOutputStream out = new FileOutputStream(MediaStoreStandIn.picture);
		Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Registers MediaStoreStandIn under the authority "media", so the content URI below is
		// answered by it.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// The photo hint is shown once a picture has been chosen.
		assertEquals(View.VISIBLE, form.findViewById(R.id.add_teacher_photo_hint).getVisibility());

		// Clears earlier toasts so the next toast read is the submit's.
		ShadowToast.reset();
		TestSupport.click(form, R.id.add_teacher_submit);
		assertEquals("添加成功，请等待审核", TestSupport.toast());
		assertTrue(form.isFinishing());
		Map<String, Object> row = BackendServer.query("SELECT * FROM teacher_v WHERE t_name = '钱学海'").get(0);
		// t_status 0 marks a new teacher that is waiting for review.
		assertEquals(0, row.get("t_status"));
		assertEquals("北京大学 数学科学学院 教授 博导 qian@example.edu 13900001111 研究方向为机器学习。",
				row.get("university_u_name") + " " + row.get("college_c_name") + " " + row.get("t_grade") + " "
						+ row.get("t_property") + " " + row.get("t_mail") + " " + row.get("t_phone") + " " + row.get("t_intro"));
		// The uploaded photo is stored and not empty.
		assertTrue(BackendServer.storedFile((String) row.get("t_photo")).length() > 0);
		// The uploader is user 1, the account signIn logs in as.
		assertEquals(1, Db.intOf("SELECT t_uploader FROM teacher WHERE t_name = '钱学海'"));
	}

	@Test
	public void formChecksEmailNameSchoolLoginAndAsksBeforeDiscarding() throws Exception {
		// Started without an intent and without signing in.
		AddTeacherActivity form = TestSupport.start(AddTeacherActivity.class, null);
		TestSupport.type(form, R.id.add_teacher_intro, "简介");
		TestSupport.type(form, R.id.add_teacher_email, "qian@");
		TestSupport.click(form, R.id.add_teacher_submit);
		// The school toast is the last one shown, yet the e-mail toast was also shown, and the
		// empty name is flagged through the field's hint.
		assertEquals("请选择合适的学校和学院", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast("邮箱格式不正确哦"));
		assertEquals("请输入姓名", ((TextView) form.findViewById(R.id.add_teacher_name)).getHint().toString());

		TestSupport.type(form, R.id.add_teacher_name, "钱学海");
		TestSupport.type(form, R.id.add_teacher_email, "");
		// With a name, no e-mail and a place chosen, the only check left to fail is the login.
		place(form, 3, 0, 0);
		TestSupport.click(form, R.id.add_teacher_submit);
		assertEquals("您还未登录哦", ShadowToast.getTextOfLatestToast());
		// Nothing is written to the teacher table when the user is not logged in.
		assertEquals(0, BackendServer.query("SELECT * FROM teacher WHERE t_name = '钱学海'").size());

		TestSupport.click(form, R.id.top_bar_back_button);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("放弃编辑？", shadowOf(dialog).getTitle().toString());
		// Confirming the discard dialog finishes the form.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.isFinishing());
	}
}
