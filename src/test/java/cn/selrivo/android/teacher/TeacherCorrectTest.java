/*
 * Drives the correction form from both teacher pages under Robolectric against a fresh backend.
 * Logged out, the correct button only toasts a login prompt; after signIn it makes the page start
 * CorrectTeacherInfoActivity, which the test starts itself from the captured Intent. The form
 * comes prefilled from the teacher record. It rejects a malformed mail and an all-empty form
 * without writing a correction row, and on submit it stores one row keyed by teacher and user.
 * R.id.confirm acts as the leave button and R.id.cancel as submit.
 */
package cn.selrivo.android.teacher;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.CorrectTeacherInfoActivity;
import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.activity.NewTeacherActivityNew;

import cn.selrivo.server.BackendServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Correcting a teacher's information from both teacher pages. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCorrectTest {

	@Before
	public void setUp() throws Exception {
		// The prefilled values of teacher 1 and the empty correction table asserted below rely on
		// this reset before every test.
		TestSupport.freshBackend();
	}

	@Test
	public void correctFromTheListsPage() throws Exception {
		// A rank id of 0 makes open wait only for the level text, not for a rank field.
		NewTeacherActivity page = TeacherPages.open(NewTeacherActivity.class, TestSupport.teacherIntent(1), R.id.text_Nt_Level, 0);
		assertEquals("客官，先登录可好", toastAfter(page, R.id.text_Nt_Detail));

		TestSupport.signIn();
		page = TeacherPages.open(NewTeacherActivity.class, TestSupport.teacherIntent(1), R.id.text_Nt_Level, 0);
		assertEquals("纠错", text(page, R.id.text_Nt_Detail));
		TestSupport.click(page, R.id.text_Nt_Detail);
		// Robolectric does not launch the form by itself: nextStarted returns the Intent the page
		// asked to start, and start builds the form from it.
		Intent intent = TestSupport.nextStarted(page);
		CorrectTeacherInfoActivity correct = TestSupport.start(CorrectTeacherInfoActivity.class, intent);
		assertEquals("清华大学", text(correct, R.id.teacher_name_edit));
		assertEquals("计算机科学与技术系", text(correct, R.id.teacher_academy_edit));
		assertEquals("院士", text(correct, R.id.teacher_position_edit));
		assertEquals("zhangmy@example.edu", text(correct, R.id.teacher_phone_edit));

		// A mail with no domain part fails the format check when R.id.cancel, the submit button,
		// is tapped.
		TestSupport.type(correct, R.id.teacher_phone_edit, "zhangmy@");
		assertEquals("邮箱格式不正确哦", toastAfter(correct, R.id.cancel));
		// Blanking all five fields breaks the at-least-one-field rule; the query below shows that
		// neither refused submit wrote a row.
		for (int id : new int[] { R.id.teacher_name_edit, R.id.teacher_academy_edit, R.id.teacher_position_edit,
				R.id.teacher_phone_edit, R.id.teacher_intro_edit })
			TestSupport.type(correct, id, "");
		assertEquals("请至少填写一项内容", toastAfter(correct, R.id.cancel));
		assertTrue(BackendServer.query("SELECT * FROM correction").isEmpty());

		TestSupport.type(correct, R.id.teacher_name_edit, "清华大学");
		TestSupport.type(correct, R.id.teacher_academy_edit, "电子工程系");
		TestSupport.type(correct, R.id.teacher_phone_edit, "zmy@example.edu");
		// leaving with changes asks first
		TestSupport.click(correct, R.id.confirm);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("放弃编辑？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(correct.isFinishing());

		assertEquals("提交", text(correct, R.id.cancel));
		assertEquals("提交成功", toastAfter(correct, R.id.cancel));
		assertTrue(correct.isFinishing());
		// The typed university name lands in university_u_name and the academy in college_c_name.
		// user_ID 1 is the id these tests query for the signed-in user.
		Map<String, Object> stored = BackendServer.query("SELECT * FROM correction").get(0);
		assertEquals(1, ((Number) stored.get("teacher_ID")).intValue());
		assertEquals(1, ((Number) stored.get("user_ID")).intValue());
		assertEquals("清华大学", stored.get("university_u_name"));
		assertEquals("电子工程系", stored.get("college_c_name"));
		assertEquals("zmy@example.edu", stored.get("t_mail"));
	}

	@Test
	public void correctFromTheHomePage() throws Exception {
		NewTeacherActivityNew page = TeacherPages.open(NewTeacherActivityNew.class, TestSupport.teacherIntent(2), R.id.level_text, 0);
		assertEquals("客官，先登录可好", toastAfter(page, R.id.teacher_new_correct));

		TestSupport.signIn();
		page = TeacherPages.open(NewTeacherActivityNew.class, TestSupport.teacherIntent(2), R.id.level_text, 0);
		TestSupport.click(page, R.id.teacher_new_correct);
		CorrectTeacherInfoActivity correct = TestSupport.start(CorrectTeacherInfoActivity.class, TestSupport.nextStarted(page));
		// Teacher 2's academy is shown here, so the form loads the teacher named by the Intent,
		// not teacher 1.
		assertEquals("电子工程系", text(correct, R.id.teacher_academy_edit));
		// nothing changed: leaves at once
		TestSupport.click(correct, R.id.confirm);
		assertTrue(correct.isFinishing());
	}
}
