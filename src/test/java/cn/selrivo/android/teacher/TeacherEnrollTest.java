/*
 * Covers applying to a teacher with an exam score and withdrawing, on both teacher pages, with the
 * user signed in before each test. A tap on the apply button opens a score dialog. An empty score
 * is refused and a negative one fails. An accepted score flips the button to cancel, raises the
 * applicant count at once and changes the field open waits on as the rank only after a reload.
 * Cancelling reverses all of that, and a cancel the server cannot match leaves the button as it
 * was. Outcomes are checked on screen and in the apply table.
 */
package cn.selrivo.android.teacher;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.activity.NewTeacherActivityNew;

import cn.selrivo.server.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Enrolling for a teacher with my exam score, and cancelling, on both teacher pages. */
@RunWith(RobolectricTestRunner.class)
public class TeacherEnrollTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
		TestSupport.signIn();
	}

	/** Taps the apply button, types the score into the dialog and confirms; answers the toast. */
	private static String enroll(Activity page, int button, int field, String score) throws Exception {
		// Clears earlier toasts so that toast() returns the one this enrolment raised and not a
		// leftover from a previous step.
		ShadowToast.reset();
		TestSupport.click(page, button);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("客官，报上您的分数可好", shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(field)).setText(score);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return TestSupport.toast();
	}

	private static int applications(int tid) throws Exception {
		// Counts user 1's applications to one teacher: 0 after a refused or cancelled enrolment, 1
		// after a successful one.
		return Db.intOf("SELECT COUNT(*) FROM apply WHERE u_id = 1 AND t_id = ?", tid);
	}

	@Test
	public void enrollAndCancelOnTheListsPage() throws Exception {
		// Passing text_Nt_Data as the rank field makes open wait until it shows something; for
		// teacher 2 it starts at 0.
		NewTeacherActivity page = TeacherPages.open(NewTeacherActivity.class, TestSupport.teacherIntent(2), R.id.text_Nt_Level, R.id.text_Nt_Data);
		assertEquals("我要报考", text(page, R.id.btn_Nt_Apply));
		assertEquals("0", text(page, R.id.text_Nt_Data));

		assertEquals("不能为空哦", enroll(page, R.id.btn_Nt_Apply, R.id.editText_score, ""));
		// -5 gets past the empty check but still gets the failure toast, and the count below stays
		// 0.
		assertEquals("报考失败，请稍后重试", enroll(page, R.id.btn_Nt_Apply, R.id.editText_score, "-5"));
		assertEquals(0, applications(2));

		assertEquals("报考成功", enroll(page, R.id.btn_Nt_Apply, R.id.editText_score, "380"));
		assertEquals("取消报考", text(page, R.id.btn_Nt_Apply));
		assertEquals("1", text(page, R.id.text_Nt_Apply));
		// The applicant count changes at once, but text_Nt_Data follows only later, so it is
		// awaited rather than read.
		TestSupport.waitText(page, R.id.text_Nt_Data, "1");
		assertEquals(380, Db.intOf("SELECT score FROM apply WHERE u_id = 1 AND t_id = 2"));

		assertEquals("已取消报考", toastAfter(page, R.id.btn_Nt_Apply));
		assertEquals("我要报考", text(page, R.id.btn_Nt_Apply));
		assertEquals("0", text(page, R.id.text_Nt_Apply));
		assertEquals("0", text(page, R.id.text_Nt_Data));
		assertEquals(0, applications(2));
	}

	@Test
	public void cancelAndEnrollAgainOnTheHomePage() throws Exception {
		// enrolled already; another student scored higher
		Db.update("INSERT INTO apply(u_id, t_id, score, year, time) VALUES(1, 8, 380, 2015, '2015-03-01 10:00:00'),"
				+ " (2, 8, 400, 2015, '2015-03-01 10:00:00')");
		NewTeacherActivityNew page = TeacherPages.open(NewTeacherActivityNew.class, TestSupport.teacherIntent(8), R.id.level_text,
				R.id.teacher_new_comment_count);
		// With user 1 at 380 and user 2 at 400, this field shows 2, user 1's place. After
		// cancelling it shows 0, and after reapplying with 410, above 400, it shows 1.
		assertEquals("2", text(page, R.id.teacher_new_comment_count));
		TestSupport.waitText(page, R.id.apply, "取消报考");

		assertEquals("已取消报考", toastAfter(page, R.id.apply));
		assertEquals("我要报考", text(page, R.id.apply));
		assertEquals("1", text(page, R.id.teacher_new_score));
		assertEquals("0", text(page, R.id.teacher_new_comment_count));
		assertEquals(0, applications(8));

		assertEquals("报考成功", enroll(page, R.id.apply, R.id.et_score_report, "410"));
		assertEquals("取消报考", text(page, R.id.apply));
		assertEquals("2", text(page, R.id.teacher_new_score));
		TestSupport.waitText(page, R.id.teacher_new_comment_count, "1");
		assertEquals(410, Db.intOf("SELECT score FROM apply WHERE u_id = 1 AND t_id = 8"));

		// withdrawn meanwhile: the server has nothing to cancel
		Db.update("DELETE FROM apply WHERE u_id = 1");
		// The refused cancel keeps the button in its cancel state.
		assertEquals("取消报考失败，请稍后重试", toastAfter(page, R.id.apply));
		assertEquals("取消报考", text(page, R.id.apply));
	}
}
