/*
 * Robolectric tests for the follow-list screens: my lists, the new-list form, one list's teachers
 * and edit panel, the hot lists, and the add-teacher routes. setUp adds a second user with a
 * shared list 名师推荐 holding teachers 2 and 3, collected by user 1, so user 1 sees one own list and
 * one collected list. Screens are chained by taking the Intent a screen started for a result,
 * starting the next screen with it, and handing the result back with returnTo. serverDown changes
 * the static ServerConfig.port, so the backend stays unreachable for every later request until it
 * is switched back.
 */
package cn.selrivo.android.follow;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.AddFollowListActivity;
import cn.selrivo.android.activity.AddTeacherToFollowListHomeActivity;
import cn.selrivo.android.activity.FollowListActivity;
import cn.selrivo.android.activity.HotFollowListActivity;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.MyFollowListActivity;
import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.activity.TeachersActivity;
import cn.selrivo.android.model.ConcernList;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.server.Db;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My follow lists, create, delete or drop, open, edit, remove a teacher, collect, hot lists, add teachers. */
@RunWith(RobolectricTestRunner.class)
public class FollowListJobsTest {

	/** 小红's shared list, which 小明 (user 1) has collected. */
	private int otherList;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
		// user_ID is left to the database, so the statements below find the new user by name.
		Db.update("INSERT INTO users(user_name, password) VALUES('小红', '654321')");
		// clist_property_ID 1 marks a shared list, as the create test's check of a 共享 row
		// alongside property 1 shows.
		Db.update("INSERT INTO clist(user_ID, clist_name, clist_description, clist_property_ID)"
				+ " SELECT user_ID, '名师推荐', '', 1 FROM users WHERE user_name = '小红'");
		// The generated list ID is kept so that later checks can target this list.
		otherList = Db.intOf("SELECT concern_list_ID FROM clist WHERE clist_name = '名师推荐'");
		Db.update("INSERT INTO list_teacher(list_ID, t_ID) VALUES (?, 2), (?, 3)", otherList, otherList);
		// User 1 collects the list, so it appears among user 1's lists with the status 收藏.
		Db.update("INSERT INTO list_collect(list_ID, user_ID) VALUES (?, 1)", otherList);
	}

	/** What the screen says when the backend can't be reached. */
	private static void assertUnreachable(String message) {
		// Either message is accepted: the app's own text, or an error text starting with the
		// connect exception's class name.
		assertTrue(message, message.equals("服务器连接失败") || message.startsWith("错误：java.net.ConnectException"));
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** What row i of the list shows in the view with that id. */
	private static String row(ListView list, int i, int id) {
		// A fresh row view is built from the adapter, so this reads the current data without a
		// layout pass.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static void until(Callable<Boolean> condition) throws Exception {
		TestSupport.waitUntil(condition);
	}

	private static void waitRows(final ListView list, final int count) throws Exception {
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == count;
			}
		});
	}

	/** The backend is unreachable while down, as a phone without the server sees it. */
	private static void serverDown(boolean down) {
		// Port 1 has no server listening; the value carries its own colon, and the live port comes
		// from the selrivo.server.port system property.
		ServerConfig.port = down ? ":1" : ":" + System.getProperty("selrivo.server.port");
	}

	private static int count(String sql, Object... args) throws Exception {
		return Db.intOf(sql, args);
	}

	/** A layout pass, so the list has its row views to press. */
	private static void layOut(ListView list) {
		// Without measure and layout the ListView has no child views, and getChildAt would return
		// null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
	}

	/** Long-presses row `position` of the list and picks 确认 in the menu titled `title`. */
	private static void confirmMenu(ListView list, int position, String title) {
		layOut(list);
		// getChildAt counts visible children, so the first visible position is subtracted from the
		// adapter position.
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(title, shadowOf(menu).getTitle().toString());
		// The menu's first item must be 确认; picking it is what commits the delete.
		assertEquals("确认", menu.getListView().getAdapter().getItem(0).toString());
		menu.getListView().performItemClick(null, 0, 0);
		// Idling runs the work the menu choice posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog on top. */
	private static void press(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen's result handed back to the screen that started it for a result. */
	private static void returnTo(Activity caller, Activity done) {
		ShadowActivity finished = shadowOf(done);
		assertTrue(done.isFinishing());
		// No idle here: callers wait or idle themselves afterwards.
		shadowOf(caller).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
	}

	private static MyFollowListActivity myLists(int rows) throws Exception {
		MyFollowListActivity screen = TestSupport.start(MyFollowListActivity.class, null);
		waitRows(list(screen, R.id.follow_list_view), rows);
		return screen;
	}

	/** Taps row `position` of my lists and opens the list screen with the Intent that tap starts. */
	private static FollowListActivity openFromMyLists(MyFollowListActivity lists, int position) throws Exception {
		ListView view = list(lists, R.id.follow_list_view);
		view.performItemClick(null, position, 0);
		// A list is opened for a result, so its Intent is taken from the for-result queue.
		Intent intent = shadowOf(lists).getNextStartedActivityForResult().intent;
		FollowListActivity screen = TestSupport.start(FollowListActivity.class, intent);
		// Rows are header, teachers and footer: a list of 3 teachers is waited on at 5 rows.
		waitRows(list(screen, R.id.list_follows), 2 + ((ConcernList) view.getAdapter().getItem(position)).getNumbers());
		return screen;
	}

	@Test
	public void homeFollowButtonAsksToLogInThenShowsOwnedAndCollectedLists() throws Exception {
		// Signed out, the home follow button asks to log in, and the positive button opens the
		// login screen.
		MainActivity main = TestSupport.start(MainActivity.class, null);
		main.findViewById(R.id.my_follow_button).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("去登录？", shadowOf(ask).getTitle().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("cn.selrivo.android.activity.LoginActivity", TestSupport.nextStarted(main).getComponent().getClassName());

		TestSupport.signIn();
		main.findViewById(R.id.my_follow_button).performClick();
		// Signed in, the same button starts my lists for a result.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MyFollowListActivity.class.getName(), intent.getComponent().getClassName());
		MyFollowListActivity lists = TestSupport.start(MyFollowListActivity.class, intent);
		ListView rows = list(lists, R.id.follow_list_view);
		waitRows(rows, 2);
		// Owned lists come before collected ones, marked 共享 or 收藏 in their status.
		assertEquals("我关注的计算机导师", row(rows, 0, R.id.title));
		assertEquals("共享", row(rows, 0, R.id.status));
		assertEquals("名师推荐", row(rows, 1, R.id.title));
		assertEquals("收藏", row(rows, 1, R.id.status));
		assertFalse(shown(lists, R.id.empty_layout));
	}

	@Test
	public void myListsShowTheErrorAndRetry() throws Exception {
		TestSupport.signIn();
		// The backend is cut before the screen starts, so its first load fails and shows the retry
		// view with the error text.
		serverDown(true);
		final MyFollowListActivity lists = TestSupport.start(MyFollowListActivity.class, null);
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(lists, R.id.retry_load);
			}
		});
		assertUnreachable(text(lists, R.id.message_text));
		serverDown(false);
		TestSupport.click(lists, R.id.retry_load);
		waitRows(list(lists, R.id.follow_list_view), 2);
	}

	@Test
	public void createAPublicListFromMyLists() throws Exception {
		TestSupport.signIn();
		MyFollowListActivity lists = myLists(2);
		TestSupport.click(lists, R.id.add_follow);
		ShadowActivity.IntentForResult started = shadowOf(lists).getNextStartedActivityForResult();
		// Creating a list is started with request code 100.
		assertEquals(100, started.requestCode);
		AddFollowListActivity form = TestSupport.start(AddFollowListActivity.class, started.intent);
		assertEquals("私人列表（仅自己可见）", text(form, R.id.add_follow_list_switch_text));

		// An empty name is refused and the form stays open.
		assertEquals("列表名称不能为空", toastAfter(form, R.id.add_follow_list_save));
		assertFalse(form.isFinishing());

		// The name is trimmed before it is stored: " 读博候选 " is saved as 读博候选.
		TestSupport.type(form, R.id.add_follow_list_name, " 读博候选 ");
		TestSupport.type(form, R.id.add_follow_list_remark, "想联系的老师");
		((Switch) form.findViewById(R.id.add_follow_list_switch)).setChecked(true);
		assertEquals("共享列表（所有人可见）", text(form, R.id.add_follow_list_switch_text));
		TestSupport.click(form, R.id.add_follow_list_save);
		// Saving sets result code 0; my lists reacts only once returnTo delivers it, with a
		// success toast and a reload to 3 rows.
		assertEquals(0, shadowOf(form).getResultCode());

		ShadowToast.reset();
		returnTo(lists, form);
		assertEquals("列表新建成功", TestSupport.toast());
		ListView rows = list(lists, R.id.follow_list_view);
		waitRows(rows, 3);
		assertEquals("读博候选", row(rows, 2, R.id.title));
		assertEquals("共享", row(rows, 2, R.id.status));
		assertEquals(1, count("SELECT COUNT(*) FROM clist WHERE user_ID = 1 AND clist_name = '读博候选'"
				+ " AND clist_description = '想联系的老师' AND clist_property_ID = 1"));
		// The new row carries the ID the database assigned.
		assertEquals(((ConcernList) rows.getAdapter().getItem(2)).getConcernListId(),
				count("SELECT concern_list_ID FROM clist WHERE clist_name = '读博候选'"));
	}

	@Test
	public void cancellingTheNewListAsksOnlyWhenSomethingWasEntered() throws Exception {
		TestSupport.signIn();
		MyFollowListActivity lists = myLists(2);
		TestSupport.click(lists, R.id.add_follow);
		Intent intent = shadowOf(lists).getNextStartedActivityForResult().intent;

		// With nothing typed, Back opens no dialog and finishes with result code 2.
		AddFollowListActivity empty = TestSupport.start(AddFollowListActivity.class, intent);
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		empty.onBackPressed();
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(2, shadowOf(empty).getResultCode());

		AddFollowListActivity typed = TestSupport.start(AddFollowListActivity.class, intent);
		TestSupport.type(typed, R.id.add_follow_list_name, "草稿");
		// With text typed, cancel asks first: the negative button keeps editing and the positive
		// one finishes with 2.
		TestSupport.click(typed, R.id.add_follow_list_cancel);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("放弃编辑？", shadowOf(ask).getTitle().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(typed.isFinishing());
		TestSupport.click(typed, R.id.add_follow_list_cancel);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, shadowOf(typed).getResultCode());

		ShadowToast.reset();
		returnTo(lists, typed);
		// Result 2 makes my lists show a cancel toast, and nothing is stored.
		assertEquals("操作已取消", TestSupport.toast());
		assertEquals(0, count("SELECT COUNT(*) FROM clist WHERE clist_name = '草稿'"));
	}

	@Test
	public void deleteMyListAndDropACollectedOne() throws Exception {
		TestSupport.signIn();
		MyFollowListActivity lists = myLists(2);
		ListView rows = list(lists, R.id.follow_list_view);

		ShadowToast.reset();
		// Row 1 is the collected list: deleting it only drops the collection, and the other user's
		// list stays.
		confirmMenu(rows, 1, "删除该列表");
		assertEquals("删除成功", TestSupport.toast());
		waitRows(rows, 1);
		assertEquals(0, count("SELECT COUNT(*) FROM list_collect WHERE user_ID = 1"));
		assertEquals(1, count("SELECT COUNT(*) FROM clist WHERE concern_list_ID = ?", otherList));

		ShadowToast.reset();
		// Deleting one's own list removes both the list and its teacher rows.
		confirmMenu(rows, 0, "删除该列表");
		assertEquals("删除成功", TestSupport.toast());
		waitRows(rows, 0);
		assertEquals(0, count("SELECT COUNT(*) FROM clist WHERE concern_list_ID = 1"));
		assertEquals(0, count("SELECT COUNT(*) FROM list_teacher WHERE list_ID = 1"));
	}

	@Test
	public void openAListSeeItsTeachersAndOpenOne() throws Exception {
		TestSupport.signIn();
		MyFollowListActivity lists = myLists(2);
		FollowListActivity screen = openFromMyLists(lists, 0);
		// Lists opened from my lists carry from = 1; the hot lists use 0.
		assertEquals(1, screen.getIntent().getIntExtra("from", -1));
		assertEquals("我关注的计算机导师", text(screen, R.id.activity_title_text));
		assertEquals("小明", text(screen, R.id.follow_list_creator));
		assertEquals("0人收藏", text(screen, R.id.follow_list_follower_count));
		assertEquals("准备报考的计算机方向老师", text(screen, R.id.follow_list_description));
		// The owner gets the add and collect buttons but not the gear.
		assertTrue(shown(screen, R.id.btn_add));
		assertTrue(shown(screen, R.id.btn_collect));
		assertFalse(shown(screen, R.id.btn_gear));
		ListView rows = list(screen, R.id.list_follows);
		// Row 0 is the header, so row 1 is the first teacher.
		assertEquals("张明远", row(rows, 1, R.id.name));

		// Tapping a teacher row starts the teacher page with that same teacher.
		rows.performItemClick(null, 2, 0);
		Intent teacher = TestSupport.nextStarted(screen);
		assertEquals(NewTeacherActivity.class.getName(), teacher.getComponent().getClassName());
		assertEquals(((Teacher) rows.getAdapter().getItem(2)).getTId(), ((Teacher) teacher.getSerializableExtra("teacher")).getTId());

		// a collected list without an intro
		FollowListActivity collected = openFromMyLists(lists, 1);
		// An empty description shows a placeholder; the creator shown is the other user.
		assertEquals("（暂无简介）", text(collected, R.id.follow_list_description));
		assertEquals("小红", text(collected, R.id.follow_list_creator));
	}

	@Test
	public void teachersLoadInPagesOfTwentyWithErrorAndRetry() throws Exception {
		TestSupport.signIn();
		// SYSTEM_RANGE(1, 11) yields eleven teachers named 导师1 to 导师11; list 1 then holds every
		// teacher.
		Db.update("INSERT INTO teacher(t_name, university_u_ID, college_c_ID) SELECT '导师' || X, 1, 1 FROM SYSTEM_RANGE(1, 11)");
		Db.update("DELETE FROM list_teacher WHERE list_ID = 1");
		Db.update("INSERT INTO list_teacher(list_ID, t_ID) SELECT 1, t_ID FROM teacher");
		MyFollowListActivity lists = myLists(2);
		list(lists, R.id.follow_list_view).performItemClick(null, 0, 0);
		Intent intent = shadowOf(lists).getNextStartedActivityForResult().intent;
		// Cut after the tap but before the screen starts, so its first teacher load fails and
		// btn_add_image serves as retry.
		serverDown(true);
		final FollowListActivity screen = TestSupport.start(FollowListActivity.class, intent);
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(screen, R.id.btn_add_image);
			}
		});
		assertUnreachable(text(screen, R.id.false_text));
		serverDown(false);
		TestSupport.click(screen, R.id.btn_add_image);
		ListView rows = list(screen, R.id.list_follows);
		// header + 20 teachers + the "load more" footer
		waitRows(rows, 22);
		// Once the teachers load, the add row hides.
		assertFalse(shown(screen, R.id.row_group_add));
		View footer = rows.getAdapter().getView(21, null, rows);
		assertEquals(View.VISIBLE, footer.getVisibility());

		// Load more fetches the next page: 21 teachers come as 20 then 1, giving 23 rows, the last
		// teacher being 导师11.
		footer.findViewById(R.id.btn_load_more).performClick();
		waitRows(rows, 23);
		assertEquals("导师11", row(rows, 21, R.id.name));
		ShadowToast.reset();
		// A further tap finds nothing: a toast, and the footer view hides.
		footer.findViewById(R.id.btn_load_more).performClick();
		assertEquals("没有更多数据", TestSupport.toast());
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void editNameIntroAndSharing() throws Exception {
		TestSupport.signIn();
		// List 1 is made private first, so its collect count is hidden.
		Db.update("UPDATE clist SET clist_property_ID = 0 WHERE concern_list_ID = 1");
		MyFollowListActivity lists = myLists(2);
		FollowListActivity screen = openFromMyLists(lists, 0);
		assertFalse(shown(screen, R.id.follow_list_follower_count));

		// btn_add opens the edit panel filled with the current name, intro and sharing; saving
		// with btn_share while nothing changed only toasts and closes the panel.
		TestSupport.click(screen, R.id.btn_add);
		assertEquals("我关注的计算机导师", text(screen, R.id.rating_count_text));
		assertEquals("准备报考的计算机方向老师", text(screen, R.id.teacher_search_edit));
		assertEquals("私人列表（仅自己可见）", text(screen, R.id.rating_text));
		assertEquals("您未做任何修改", toastAfter(screen, R.id.btn_share));
		assertFalse(shown(screen, R.id.layout_list_details));

		TestSupport.click(screen, R.id.btn_add);
		TestSupport.type(screen, R.id.rating_count_text, "计算机导师");
		// btn_add_description closes the panel without saving: the title keeps its old name.
		TestSupport.click(screen, R.id.btn_add_description);
		assertFalse(shown(screen, R.id.layout_list_details));
		assertEquals("我关注的计算机导师", text(screen, R.id.activity_title_text));

		TestSupport.click(screen, R.id.btn_add);
		TestSupport.type(screen, R.id.rating_count_text, "计算机导师");
		// An empty intro is stored as '' and shown as the placeholder.
		TestSupport.type(screen, R.id.teacher_search_edit, "");
		((Switch) screen.findViewById(R.id.switch_share)).setChecked(true);
		// Turning sharing on shows a warning that it can't be turned back to private.
		assertEquals("如果设定列表为“共享”，将无法再设置为“私人”！", text(screen, R.id.time_text));
		assertEquals("列表更新成功", toastAfter(screen, R.id.btn_share));
		assertEquals("计算机导师", text(screen, R.id.activity_title_text));
		assertEquals("（暂无简介）", text(screen, R.id.follow_list_description));
		assertEquals(1, count("SELECT COUNT(*) FROM clist WHERE concern_list_ID = 1 AND clist_name = '计算机导师'"
				+ " AND clist_description = '' AND clist_property_ID = 1"));

		// shared now: the switch can't be turned back
		TestSupport.click(screen, R.id.btn_add);
		// Once the list is shared, the switch is hidden and the text says it can't return to
		// private.
		assertEquals("共享（共享列表不能修改为私人列表）", text(screen, R.id.rating_text));
		assertFalse(shown(screen, R.id.switch_share));

		// back on my lists, the row shows the new name and sharing
		TestSupport.click(screen, R.id.btn_back);
		// No reload is waited for: the row reads the new name and sharing straight after the
		// result is handed back.
		returnTo(lists, screen);
		ListView rows = list(lists, R.id.follow_list_view);
		assertEquals("计算机导师", row(rows, 0, R.id.title));
		assertEquals("共享", row(rows, 0, R.id.status));
	}

	@Test
	public void removeATeacherFromMyList() throws Exception {
		TestSupport.signIn();
		MyFollowListActivity lists = myLists(2);
		FollowListActivity screen = openFromMyLists(lists, 0);
		ListView rows = list(screen, R.id.list_follows);
		// Adapter item 2 is the second teacher, the one that is removed.
		int removed = ((Teacher) rows.getAdapter().getItem(2)).getTId();
		confirmMenu(rows, 2, "删除该老师");
		// Four rows: header, two teachers, footer; the first teacher is unchanged.
		waitRows(rows, 4);
		assertEquals("张明远", row(rows, 1, R.id.name));
		assertFalse(removed == ((Teacher) rows.getAdapter().getItem(2)).getTId());
		assertEquals(0, count("SELECT COUNT(*) FROM list_teacher WHERE list_ID = 1 AND t_ID = ?", removed));
		assertEquals(2, count("SELECT COUNT(*) FROM list_teacher WHERE list_ID = 1"));

		// a collected list is not mine to change: a long press offers nothing
		ListView collected = list(openFromMyLists(lists, 1), R.id.list_follows);
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		layOut(collected);
		// Child 1 is the first teacher row, since the list is laid out from the top.
		collected.getChildAt(1).performLongClick();
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void collectAndUncollectSomeoneElsesListFromTheHotLists() throws Exception {
		TestSupport.signIn();
		// No collections at start, so the hot order of the two lists isn't fixed and the other
		// user's list is found by title.
		Db.update("DELETE FROM list_collect");
		HotFollowListActivity hot = TestSupport.start(HotFollowListActivity.class, null);
		ListView hotRows = list(hot, R.id.list_follows);
		waitRows(hotRows, 2);
		int position = "名师推荐".equals(row(hotRows, 0, R.id.title)) ? 0 : 1;

		// Cut before the tap, so the list screen's first load fails with a toast.
		serverDown(true);
		hotRows.performItemClick(null, position, 0);
		ShadowActivity.IntentForResult started = shadowOf(hot).getNextStartedActivityForResult();
		// Lists opened from the hot screen use request code 1000.
		assertEquals(1000, started.requestCode);
		ShadowToast.reset();
		final FollowListActivity screen = TestSupport.start(FollowListActivity.class, started.intent);
		assertUnreachable(TestSupport.toast());
		// While the load has failed only the gear shows; the collect and uncollect buttons are
		// hidden.
		assertTrue(shown(screen, R.id.btn_gear));
		assertFalse(shown(screen, R.id.btn_edit) || shown(screen, R.id.btn_delete));
		serverDown(false);
		// The gear retries; after the load, btn_edit offers 收藏 and the gear hides.
		TestSupport.click(screen, R.id.btn_gear);
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(screen, R.id.btn_edit);
			}
		});
		assertEquals("收藏", text(screen, R.id.btn_edit));
		assertFalse(shown(screen, R.id.btn_gear));

		// Collecting raises the count to 1 and swaps btn_edit for btn_delete labelled 取消收藏;
		// uncollecting reverses both.
		assertEquals("收藏成功", toastAfter(screen, R.id.btn_edit));
		assertEquals("1人收藏", text(screen, R.id.follow_list_follower_count));
		assertEquals("取消收藏", text(screen, R.id.btn_delete));
		assertTrue(shown(screen, R.id.btn_delete));
		assertFalse(shown(screen, R.id.btn_edit));
		assertEquals(1, count("SELECT COUNT(*) FROM list_collect WHERE list_ID = ? AND user_ID = 1", otherList));

		assertEquals("取消收藏成功", toastAfter(screen, R.id.btn_delete));
		assertEquals("0人收藏", text(screen, R.id.follow_list_follower_count));
		assertTrue(shown(screen, R.id.btn_edit));
		assertEquals(0, count("SELECT COUNT(*) FROM list_collect"));

		// collected again, then back: the hot list's row shows the returned count
		assertEquals("收藏成功", toastAfter(screen, R.id.btn_edit));
		// Back returns the list with its count, and the hot row shows that count without a reload.
		screen.onBackPressed();
		returnTo(hot, screen);
		assertEquals("1人收藏", row(hotRows, position, R.id.favorite_count));
	}

	@Test
	public void homeHotButtonShowsHotListsWithErrorAndRetry() throws Exception {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		main.findViewById(R.id.hot_follow_button).performClick();
		// The hot button starts the hot lists with a plain start, not for a result.
		Intent intent = TestSupport.nextStarted(main);
		assertEquals(HotFollowListActivity.class.getName(), intent.getComponent().getClassName());

		serverDown(true);
		final HotFollowListActivity hot = TestSupport.start(HotFollowListActivity.class, intent);
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(hot, R.id.btn_retry);
			}
		});
		assertUnreachable(text(hot, R.id.page_false_text));
		serverDown(false);
		TestSupport.click(hot, R.id.btn_retry);
		ListView rows = list(hot, R.id.list_follows);
		waitRows(rows, 2);
		assertFalse(shown(hot, R.id.progress_layout));
		// the most collected first
		assertEquals("名师推荐", row(rows, 0, R.id.title));
		assertEquals("1人收藏", row(rows, 0, R.id.favorite_count));
		assertEquals("我关注的计算机导师", row(rows, 1, R.id.title));
		assertEquals("0人收藏", row(rows, 1, R.id.favorite_count));

		rows.performItemClick(null, 1, 0);
		Intent open = shadowOf(hot).getNextStartedActivityForResult().intent;
		// Hot lists open a list with from = 0, the row's position, and the list itself as
		// followList.
		assertEquals(0, open.getIntExtra("from", -1));
		assertEquals(1, open.getIntExtra("position", -1));
		assertEquals("我关注的计算机导师", ((ConcernList) open.getSerializableExtra("followList")).getName());
		// a guest sees the list and its teachers, with nothing to collect
		FollowListActivity guest = TestSupport.start(FollowListActivity.class, open);
		// Five rows: header, the three teachers, footer.
		waitRows(list(guest, R.id.list_follows), 5);
		assertEquals("我关注的计算机导师", text(guest, R.id.activity_title_text));
		// A guest gets none of the edit, delete or add buttons.
		assertFalse(shown(guest, R.id.btn_edit) || shown(guest, R.id.btn_delete) || shown(guest, R.id.btn_add));
	}

	@Test
	public void addTeachersButtonGoesToTheSearchTabOrTheSearchHub() throws Exception {
		TestSupport.signIn();
		MainActivity main = TestSupport.start(MainActivity.class, null);
		main.findViewById(R.id.my_follow_button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		MyFollowListActivity lists = TestSupport.start(MyFollowListActivity.class, intent);
		waitRows(list(lists, R.id.follow_list_view), 2);
		FollowListActivity screen = openFromMyLists(lists, 0);
		// btn_collect on one's own list finishes it; the result goes back through my lists to the
		// home screen, which then shows change_button and hides the follow button.
		TestSupport.click(screen, R.id.btn_collect);
		returnTo(lists, screen);
		returnTo(main, lists);
		// Idle so that the home screen's result handling runs before visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.change_button).isShown());
		assertFalse(main.findViewById(R.id.my_follow_button).isShown());

		// from the hot lists there is no tab to switch to: the search hub opens
		HotFollowListActivity hot = TestSupport.start(HotFollowListActivity.class, null);
		ListView hotRows = list(hot, R.id.list_follows);
		waitRows(hotRows, 2);
		hotRows.performItemClick(null, 1, 0);
		FollowListActivity own = TestSupport.start(FollowListActivity.class, shadowOf(hot).getNextStartedActivityForResult().intent);
		TestSupport.click(own, R.id.btn_collect);
		// From the hot lists the same result makes the hot screen start the add-teacher hub.
		returnTo(hot, own);
		Intent hub = TestSupport.nextStarted(hot);
		assertEquals(AddTeacherToFollowListHomeActivity.class.getName(), hub.getComponent().getClassName());
		AddTeacherToFollowListHomeActivity search = TestSupport.start(AddTeacherToFollowListHomeActivity.class, hub);
		TestSupport.type(search, R.id.home_search, "张明远");
		// Searching on the hub starts the teacher list with the typed name as paramQueryByName.
		TestSupport.click(search, R.id.top_bar_search_button);
		Intent found = TestSupport.nextStarted(search);
		assertEquals(TeachersActivity.class.getName(), found.getComponent().getClassName());
		assertEquals("张明远", found.getStringExtra("paramQueryByName"));
	}
}
