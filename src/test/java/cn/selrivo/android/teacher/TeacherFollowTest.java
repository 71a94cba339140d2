/*
 * Exercises the follow popup on both teacher pages. A tap on the follow button shows a popup whose
 * table holds one row per follow list, each row a checkbox followed by the list name. Ticks are
 * sent when the popup's submit button is pressed. The page then updates its follow button and
 * follower count, and a teacher left in no list counts as unfollowed. A new list is made through
 * AddFollowListActivity, whose result the test hands back by hand; the new list then appears
 * ticked in the popup.
 */
package cn.selrivo.android.teacher;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.teacher.TeacherPages.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.AddFollowListActivity;
import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.activity.NewTeacherActivityNew;

import cn.selrivo.server.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Following a teacher in my lists from the teacher page, and a new list made on the way. */
@RunWith(RobolectricTestRunner.class)
public class TeacherFollowTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
	}

	private static TableRow row(int table, int i) {
		// Reads the latest popup. Its table's children are TableRows in list order, and row 0 is
		// list 1, as the listed(1, 8) check after unticking it shows.
		return (TableRow) ((TableLayout) popup(table)).getChildAt(i);
	}

	private static CheckBox box(int table, int i) {
		return (CheckBox) row(table, i).getChildAt(0);
	}

	private static String press(int button) throws Exception {
		// Clears old toasts so that toast() reports only what this press raised.
		ShadowToast.reset();
		popup(button).performClick();
		return TestSupport.toast();
	}

	private static int count(Activity page, int id) {
		// parseInt throws if the counter shows anything but a plain integer, which fails the test.
		return Integer.parseInt(text(page, id));
	}

	private static boolean listed(int list, int tid) throws Exception {
		// Exactly one link row counts as listed; zero rows, or a duplicate row, reads as not
		// listed.
		return Db.intOf("SELECT COUNT(*) FROM list_teacher WHERE list_ID = ? AND t_ID = ?", list, tid) == 1;
	}

	/** Opens AddFollowListActivity from the popup, as the page asks for it, and hands its result back to the page. */
	private static String newList(Activity page, int button, String name) throws Exception {
		// The button makes the page start AddFollowListActivity for a result; nextStarted captures
		// that request Intent.
		popup(button).performClick();
		Intent request = TestSupport.nextStarted(page);
		AddFollowListActivity add = TestSupport.start(AddFollowListActivity.class, request);
		TestSupport.type(add, R.id.add_follow_list_name, name);
		// A non-empty name saves and an empty one cancels. Passing "" is how the last step reaches
		// the cancelled toast.
		TestSupport.click(add, name.length() > 0 ? R.id.add_follow_list_save : R.id.add_follow_list_cancel);
		assertTrue(add.isFinishing());
		ShadowToast.reset();
		// Robolectric does not route the result back on its own, so it is delivered through the
		// shadow with the code and data the finished activity set.
		shadowOf(page).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		return TestSupport.toast();
	}

	@Test
	public void unfollowAndFollowInANewListOnTheListsPage() throws Exception {
		TestSupport.signIn();
		NewTeacherActivity page = TeacherPages.open(NewTeacherActivity.class, TestSupport.teacherIntent(8), R.id.text_Nt_Level, 0);
		TestSupport.waitText(page, R.id.btn_Nt_Follow, "已关注");
		// Read after waitText so that the count comes from the loaded page. Teacher 8 starts
		// followed in list 1.
		int followers = count(page, R.id.text_Nt_Concern);

		TestSupport.click(page, R.id.btn_Nt_Follow);
		assertEquals("我关注的计算机导师", ((TextView) row(R.id.checkTable, 0).getChildAt(1)).getText().toString());
		assertTrue(box(R.id.checkTable, 0).isChecked());
		box(R.id.checkTable, 0).setChecked(false);
		// The popup's submit button is R.id.btn_f_cancel, labelled confirm.
		assertEquals("确定", ((TextView) popup(R.id.btn_f_cancel)).getText().toString());
		assertEquals("更新成功", press(R.id.btn_f_cancel));
		assertEquals("关注", text(page, R.id.btn_Nt_Follow));
		// Unticking the only list unfollows the teacher, so the count drops by one.
		assertEquals(followers - 1, count(page, R.id.text_Nt_Concern));
		assertTrue(!listed(1, 8));

		TestSupport.click(page, R.id.btn_Nt_Follow);
		assertEquals("创建并添加成功", newList(page, R.id.btn_f_follow, "想报考的导师"));
		// The app assigns the new list's id, so it is looked up in clist by user and name.
		int list = Db.intOf("SELECT concern_list_ID FROM clist WHERE user_ID = 1 AND clist_name = '想报考的导师'");
		assertTrue(box(R.id.checkTable, 1).isChecked());
		assertEquals("更新成功", press(R.id.btn_f_cancel));
		assertTrue(listed(list, 8));
		assertEquals("已关注", text(page, R.id.btn_Nt_Follow));
		// Following again gives followers - 1 + 1, the starting count.
		assertEquals(followers, count(page, R.id.text_Nt_Concern));

		assertEquals("操作已取消", newList(page, R.id.btn_f_follow, ""));
	}

	@Test
	public void moveATeacherToANewListOnTheHomePage() throws Exception {
		TestSupport.signIn();
		NewTeacherActivityNew page = TeacherPages.open(NewTeacherActivityNew.class, TestSupport.teacherIntent(8), R.id.level_text, 0);
		TestSupport.waitText(page, R.id.teacher_new_follow_button, "已关注");
		int followers = count(page, R.id.teacher_new_follow);

		TestSupport.click(page, R.id.teacher_new_follow_button);
		// On this page the new-list button is R.id.new_teacher_hub_share_button and submit is
		// R.id.cancel_apply_list.
		assertEquals("创建并添加成功", newList(page, R.id.new_teacher_hub_share_button, "备选"));
		int list = Db.intOf("SELECT concern_list_ID FROM clist WHERE user_ID = 1 AND clist_name = '备选'");
		assertEquals("备选", ((TextView) row(R.id.new_teacher_hub_table, 1).getChildAt(1)).getText().toString());
		box(R.id.new_teacher_hub_table, 0).setChecked(false);
		assertEquals("更新成功", press(R.id.cancel_apply_list));
		assertTrue(!listed(1, 8));
		assertTrue(listed(list, 8));
		assertEquals("已关注", text(page, R.id.teacher_new_follow_button));
		// Moving from list 1 to the new list keeps the teacher followed, so the count is
		// unchanged.
		assertEquals(followers, count(page, R.id.teacher_new_follow));

		// unticking the last list unfollows
		TestSupport.click(page, R.id.teacher_new_follow_button);
		box(R.id.new_teacher_hub_table, 1).setChecked(false);
		assertEquals("更新成功", press(R.id.cancel_apply_list));
		assertTrue(!listed(list, 8));
		assertEquals("关注", text(page, R.id.teacher_new_follow_button));
		assertEquals(followers - 1, count(page, R.id.teacher_new_follow));
	}
}
