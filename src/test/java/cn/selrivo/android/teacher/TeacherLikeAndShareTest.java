/*
 * Checks liking and sharing a teacher on both pages. A like needs a login. It raises the shown
 * like count, writes one teacher_like row and sets a like<teacher id> flag in the
 * raying_preferences shared preferences. On the lists page a second like only gets a toast.
 * Sharing starts a chooser around a send Intent whose text names the teacher and its follower
 * count.
 */
package cn.selrivo.android.teacher;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.activity.NewTeacherActivityNew;

import cn.selrivo.server.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Liking a teacher and sharing a teacher, on both teacher pages. */
@RunWith(RobolectricTestRunner.class)
public class TeacherLikeAndShareTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
	}

	private static boolean likedHere(Activity page, int tid) {
		// The key is "like" plus the teacher id, for example like2 for teacher 2. Mode 0 is
		// MODE_PRIVATE, and a missing key reads false.
		return page.getSharedPreferences("raying_preferences", 0).getBoolean("like" + tid, false);
	}

	@Test
	public void likeOnTheListsPage() throws Exception {
		TestSupport.signIn();
		NewTeacherActivity page = TeacherPages.open(NewTeacherActivity.class, TestSupport.teacherIntent(2), R.id.text_Nt_Level, 0);
		assertEquals("0", text(page, R.id.text_Nt_Like));

		assertEquals("点赞成功", toastAfter(page, R.id.lyt_Nt_Follow));
		// The count goes from 0 to 1, and exactly one row is stored for user 1 and teacher 2.
		assertEquals("1", text(page, R.id.text_Nt_Like));
		assertTrue(likedHere(page, 2));
		assertEquals(1, Db.intOf("SELECT COUNT(*) FROM teacher_like WHERE uid = 1 AND t_ID = 2"));

		// The repeat tap is refused and the shown count stays at 1.
		assertEquals("您已经赞过了哦", toastAfter(page, R.id.lyt_Nt_Follow));
		assertEquals("1", text(page, R.id.text_Nt_Like));
	}

	@Test
	public void likeOnTheHomePageNeedsALogin() throws Exception {
		NewTeacherActivityNew page = TeacherPages.open(NewTeacherActivityNew.class, TestSupport.teacherIntent(2), R.id.level_text, 0);
		// Logged out, the home page uses its own toast text and stores nothing for teacher 2.
		assertEquals("请先登录哦", toastAfter(page, R.id.teacher_new_rating_container));
		assertEquals(0, Db.intOf("SELECT COUNT(*) FROM teacher_like WHERE t_ID = 2"));

		TestSupport.signIn();
		page = TeacherPages.open(NewTeacherActivityNew.class, TestSupport.teacherIntent(2), R.id.level_text, 0);
		assertEquals("点赞成功", toastAfter(page, R.id.teacher_new_rating_container));
		assertEquals("1", text(page, R.id.teacher_new_view));
		assertTrue(likedHere(page, 2));
		assertEquals(1, Db.intOf("SELECT COUNT(*) FROM teacher_like WHERE uid = 1 AND t_ID = 2"));
	}

	@Test
	public void shareHandsTheTeacherToTheShareSheet() throws Exception {
		// Linking list 1 to teacher 2 gives that teacher the one follower the share text reports.
		Db.update("INSERT INTO list_teacher(list_ID, t_ID) VALUES(1, 2)");
		NewTeacherActivity page = TeacherPages.open(NewTeacherActivity.class, TestSupport.teacherIntent(2), R.id.text_Nt_Level, 0);
		TestSupport.click(page, R.id.btn_Nt_Share);
		Intent chooser = TestSupport.nextStarted(page);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send Intent as its EXTRA_INTENT.
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在找导师上找到了李静怡老师，有1人关注了TA"));

		NewTeacherActivityNew next = TeacherPages.open(NewTeacherActivityNew.class, TestSupport.teacherIntent(8), R.id.level_text, 0);
		// On the home page the share button is R.id.back_button, and it shows the share label.
		assertEquals("分享", text(next, R.id.back_button));
		TestSupport.click(next, R.id.back_button);
		send = (Intent) TestSupport.nextStarted(next).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在找导师上找到了周文博老师，有1人关注了TA"));
	}
}
