/*
 * Robolectric tests that drive the rating, asking, comment-list, reply and my-comments screens
 * against a freshly reset backend, and check both what each screen shows and what rows the backend
 * stores. A test walks a flow across several screens with the helpers at the end: opened builds
 * the activity a screen has just started, from that start Intent, and back hands the finished
 * screen's result code and Intent to its caller, so a screen must be finishing before back is
 * called. Loading runs off the main thread, so waits poll through TestSupport.waitUntil. Toast
 * reads reset ShadowToast, so each assertion sees only the newest message.
 */
package cn.selrivo.android.comments;

import static cn.selrivo.android.TestSupport.teacherIntent;
import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.waitFinishing;
import static cn.selrivo.android.TestSupport.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.AskQuestionActivity;
import cn.selrivo.android.activity.AssertTeacherActivity;
import cn.selrivo.android.activity.AssertTeacherAddTagActivity;
import cn.selrivo.android.activity.AssertTeacherSetRelationActivity;
import cn.selrivo.android.activity.MyCommentActivity;
import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.activity.TeacherAssertDetailActivity;
import cn.selrivo.android.activity.TeacherAssertsActivity;
import cn.selrivo.android.activity.TeachersActivity;
import cn.selrivo.android.activity.UserDetailActivity;
import cn.selrivo.android.model.TeacherComment;

import cn.selrivo.server.BackendServer;
import cn.selrivo.server.Db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rating, asking, the comment list and its votes, reports and shares, a comment's replies, my comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

	@Before
	public void setUp() throws Exception {
		// The backend is reset first so the insert below lands in the new data; user 2 gets a
		// fixed ID and the phone and password that signIn("13900139000", "654321") uses later.
		TestSupport.freshBackend();
		// a second user, 小红, so that 小明's comments (all of the seed's) can be voted on, reported and replied to
		Db.update("INSERT INTO users(user_ID, user_name, password, user_phone, user_mail, gender) VALUES(2, '小红', '654321',"
				+ " '13900139000', 'red@example.com', '女')");
	}

	// ---- the jobs

	@Test
	public void rateATeacherWithRelationAndTagsShowsOnItsPage() throws Exception {
		// signIn with no arguments acts as user 1, the author of the seeded comments, which is why
		// the own-vote and own-report checks use it.
		TestSupport.signIn();
		NewTeacherActivity page = teacherPage(3);
		// footer() builds the adapter's last view, the list footer; its refresh button is the way
		// to the rate screen here.
		footer(page, R.id.list_Nt_Comment).findViewById(R.id.btn_comment_refresh).performClick();
		AssertTeacherActivity rate = opened(page, AssertTeacherActivity.class);
		// The hint is built from the teacher name that the page passed in the start Intent.
		assertEquals("写下对王建国老师的评价", ((TextView) rate.findViewById(R.id.assert_comment_edit)).getHint().toString());

		TestSupport.click(rate, R.id.assert_relation_row);
		AssertTeacherSetRelationActivity relation = opened(rate, AssertTeacherSetRelationActivity.class);
		TestSupport.click(relation, R.id.relation_student);
		// back delivers the relation screen's result; only then does the rate screen show the
		// chosen relation.
		back(rate, relation);
		assertEquals("大弟子", text(rate, R.id.assert_relation_view));

		TestSupport.click(rate, R.id.assert_tag_row);
		AssertTeacherAddTagActivity tags = opened(rate, AssertTeacherAddTagActivity.class);
		ListView presets = (ListView) tags.findViewById(R.id.tag_list_view);
		// Three taps with position 1 repeated still leave two tags, so tapping a preset that is
		// already in the text neither adds it again nor removes it.
		presets.performItemClick(null, 1, 1);
		presets.performItemClick(null, 4, 4);
		presets.performItemClick(null, 1, 1);
		// Tags sit in one text field, joined by single spaces.
		assertEquals("项目多 负责", text(tags, R.id.relation_edit));
		TestSupport.click(tags, R.id.confirm);
		back(rate, tags);
		// On the rate screen the space-joined tags are split into one view per tag, in order.
		assertEquals("项目多", text(rate, R.id.assert_first_tag));
		assertEquals("负责", text(rate, R.id.assert_second_tag));

		TestSupport.type(rate, R.id.assert_comment_edit, "带学生做真实项目，很负责。");
		// The counter subtracts the text length from 1000: the 13 characters typed leave 987.
		assertEquals("您还可以输入987字", text(rate, R.id.assert_word_counter));
		((RatingBar) rate.findViewById(R.id.assert_rating_bar)).setRating(4.5f);
		((Switch) rate.findViewById(R.id.assert_people_switch)).setChecked(true);
		// Checking the switch chooses a named comment, which is stored as co_anonymous 0 below.
		assertEquals("实名评价，你的昵称会显示在评价中", text(rate, R.id.assert_comment_word_hint));
		// A non-zero rating submits without the zero-score dialog that the next test meets; the
		// upload is asynchronous, so the screen is waited on until it finishes.
		TestSupport.click(rate, R.id.confirm);
		waitFinishing(rate);
		back(page, rate);

		// The teacher page reloads its count and list once it gets the rate screen's result, with
		// the new comment first.
		assertEquals("2", text(page, R.id.text_Nt_Evaluate));
		TeacherComment shown = (TeacherComment) ((ListView) page.findViewById(R.id.list_Nt_Comment)).getAdapter().getItem(0);
		assertEquals("带学生做真实项目，很负责。", shown.getContent());
		// last() sorts by co_ID descending, so this reads the newest comment for teacher 3.
		Map<String, Object> stored = last("SELECT * FROM comments WHERE co_t_ID = 3");
		assertEquals(shown.getId(), stored.get("co_ID"));
		assertEquals(4.5, stored.get("co_score"));
		assertEquals("项目多 负责", stored.get("co_label"));
		assertEquals("大弟子", stored.get("co_relationship"));
		assertEquals(0, stored.get("co_anonymous"));
		// The first tag is also recorded against the teacher in teacher_tag.
		assertEquals(1, BackendServer.query("SELECT * FROM teacher_tag WHERE t_ID = 3 AND tag = '项目多'").size());
	}

	@Test
	public void rateScreenChecksTextStarsTagsAndTheServersAnswer() throws Exception {
		TestSupport.signIn();
		AssertTeacherActivity rate = TestSupport.start(AssertTeacherActivity.class, rateIntent(3));
		TestSupport.click(rate, R.id.confirm);
		// Submitting with no text is refused with a toast before any dialog appears.
		assertEquals("请输入评价内容", toast());
		TestSupport.type(rate, R.id.assert_comment_edit, "还没上过课");
		// With text entered, Back asks before discarding; dismissing the dialog keeps the screen
		// open.
		rate.onBackPressed();
		assertEquals("放弃编辑？", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		ShadowDialog.getLatestDialog().dismiss();
		TestSupport.click(rate, R.id.confirm);
		// With no stars set, confirming asks about a score of 0, and the positive button submits
		// it, stored as 0.0.
		assertEquals("确定给王建国评价为0分吗？", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		button(DialogInterface.BUTTON_POSITIVE);
		waitFinishing(rate);
		assertEquals(0.0, last("SELECT * FROM comments WHERE co_t_ID = 3").get("co_score"));

		// tagStr preloads three tags, so any further preset tap is over the limit of 3.
		Intent withTags = new Intent().putExtra("tagStr", "RA高 项目多 人脉广");
		AssertTeacherAddTagActivity tags = TestSupport.start(AssertTeacherAddTagActivity.class, withTags);
		((ListView) tags.findViewById(R.id.tag_list_view)).performItemClick(null, 4, 4);
		assertEquals("最多添加3个标签", toast());
		// Each pair is the typed text and the toast it must give: four tags, a repeated tag, and a
		// second tag of six characters where at most 5 are allowed.
		String[][] wrong = { { "a b c d", "最多添加3个标签，请删除1个标签" }, { "负责 负责", "标签重复，请检查" },
				{ "严厉 超过五个字了", "请检查第2个标签，确定其长度不大于5个字" } };
		for (String[] input : wrong) {
			TestSupport.type(tags, R.id.relation_edit, input[0]);
			TestSupport.click(tags, R.id.confirm);
			assertEquals(input[1], toast());
		}

		// Teacher 99 is taken as unknown to the backend: the submit fails with a generic toast and
		// the screen does not finish.
		AssertTeacherActivity unknown = TestSupport.start(AssertTeacherActivity.class, rateIntent(99));
		TestSupport.type(unknown, R.id.assert_comment_edit, "这位老师不存在");
		((RatingBar) unknown.findViewById(R.id.assert_rating_bar)).setRating(3f);
		TestSupport.click(unknown, R.id.confirm);
		assertEquals("提交失败，有可能是输入了非法字符，请删除相关内容后重试", toast());
		assertFalse(unknown.isFinishing());
	}

	@Test
	public void askATeacherAnonymouslyFromItsPage() throws Exception {
		TestSupport.signIn();
		NewTeacherActivity page = teacherPage(1);
		// On the teacher page the footer's more button opens the ask screen.
		footer(page, R.id.list_Nt_Comment).findViewById(R.id.btn_comment_more).performClick();
		AskQuestionActivity ask = opened(page, AskQuestionActivity.class);
		assertEquals("向张明远老师提问，问题将显示在老师的问评中", text(ask, R.id.ask_header_hint));
		// An empty question is refused with a toast.
		TestSupport.click(ask, R.id.ask_submit);
		assertEquals("请输入问题", toast());
		TestSupport.type(ask, R.id.ask_question_input, "组里每周开几次组会？");
		((Switch) ask.findViewById(R.id.ask_anonymous_switch)).setChecked(true);
		// With the anonymous switch on, submitting asks for confirmation first; the positive
		// button then sends it.
		TestSupport.click(ask, R.id.ask_submit);
		assertEquals("确定要匿名吗？", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		button(DialogInterface.BUTTON_POSITIVE);
		waitFinishing(ask);
		assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
		back(page, ask);
		assertEquals("2", text(page, R.id.text_Nt_Evaluate));
		TeacherComment asked = (TeacherComment) ((ListView) page.findViewById(R.id.list_Nt_Comment)).getAdapter().getItem(0);
		// The page lists the question first, as type 2; the stored row carries type 2 and
		// co_anonymous 1.
		assertEquals(2, asked.getType());
		Map<String, Object> stored = last("SELECT * FROM comments WHERE co_t_ID = 1");
		assertEquals("组里每周开几次组会？", stored.get("co_content"));
		assertEquals(2, stored.get("type"));
		assertEquals(1, stored.get("co_anonymous"));

		// the teacher is gone before the next question: result 128 back on the page
		footer(page, R.id.list_Nt_Comment).findViewById(R.id.btn_comment_more).performClick();
		AskQuestionActivity again = opened(page, AskQuestionActivity.class);
		// The teacher row is removed after the ask screen was built, so the screen opens normally
		// and only the submit fails.
		Db.update("DELETE FROM teacher WHERE t_ID = 1");
		TestSupport.type(again, R.id.ask_question_input, "还招生吗？");
		TestSupport.click(again, R.id.ask_submit);
		// The ask screen still finishes; the failure is reported by the page once back hands it
		// the result.
		waitFinishing(again);
		back(page, again);
		assertEquals("评论发表失败，请客官重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void writeAQuestionFromTheCommentListAndFromAComment() throws Exception {
		TestSupport.signIn();
		// commentList waits until exactly 2 comment rows show for teacher 1.
		TeacherAssertsActivity list = commentList(1, 2);
		// The title bar's menu button opens the ask screen for the listed teacher.
		TestSupport.click(list, R.id.menu_button);
		AskQuestionActivity ask = opened(list, AskQuestionActivity.class);
		assertEquals("向张明远老师提问，问题将显示在老师的问评中", text(ask, R.id.ask_header_hint));
		TestSupport.type(ask, R.id.ask_question_input, "明年还招博士吗？");
		TestSupport.click(ask, R.id.ask_submit);
		waitFinishing(ask);
		back(list, ask);
		// After the result comes back, the list holds three rows with the new question last.
		assertEquals(3, rows(list).size());
		assertEquals("明年还招博士吗？", rows(list).get(2).getContent());
		// The anonymous switch was left off, so the question is stored as named.
		assertEquals(0, last("SELECT * FROM comments WHERE co_t_ID = 1").get("co_anonymous"));

		// row() adds 1 to skip the header, so this is the first comment.
		row(list, 0).findViewById(R.id.button_comment_detail).performClick();
		TeacherAssertDetailActivity detail = opened(list, TeacherAssertDetailActivity.class);
		// In the detail screen the footer's write button opens the ask screen titled 写问评.
		footer(detail, R.id.questions_layout_list).findViewById(R.id.btn_write_assert).performClick();
		AskQuestionActivity fromFooter = opened(detail, AskQuestionActivity.class);
		assertEquals("写问评", text(fromFooter, R.id.ask_title));
		assertEquals("向张明远老师提问，问题将显示在老师的问评中", text(fromFooter, R.id.ask_header_hint));
		// The reply_question bar also starts the ask screen, passing the comment itself as the
		// teacherAssert extra.
		TestSupport.click(detail, R.id.reply_question);
		Intent fromBar = TestSupport.nextStarted(detail);
		assertEquals(AskQuestionActivity.class.getName(), fromBar.getComponent().getClassName());
		assertEquals(1, ((TeacherComment) fromBar.getSerializableExtra("teacherAssert")).getId());
	}

	@Test
	public void browseAllCommentsInPagesAndSortThemHere() throws Exception {
		// A vote by user 2 on comment 1, inserted before the list loads, so the first row shows 1
		// up.
		Db.update("INSERT INTO comment_vote(uid, cid, action) VALUES(2, 1, 1)");
		TeacherAssertsActivity list = commentList(1, 2);
		assertEquals("针对张明远的问评", text(list, R.id.titlebar_text));
		View first = row(list, 0);
		assertEquals("学术水平一流，对学生要求严格但非常负责。", text(first, R.id.text_asessment));
		// The first comment is anonymous and shows 【匿名】; the second shows its author's name.
		assertEquals("【匿名】", text(first, R.id.text_user_name));
		assertEquals("1", text(first, R.id.text_positive_count));
		assertEquals("小明", text(row(list, 1), R.id.text_user_name));

		// The footer's sort buttons reload the list: newest first puts comment 11 on top, hot
		// first puts comment 1, the only voted one.
		footer(list, R.id.questions_layout_list).findViewById(R.id.btn_write_new).performClick();
		assertEquals(11, rows(list).get(0).getId());
		footer(list, R.id.questions_layout_list).findViewById(R.id.btn_write_hot).performClick();
		assertEquals(1, rows(list).get(0).getId());
		footer(list, R.id.questions_layout_list).findViewById(R.id.btn_write_assert).performClick();
		// Writing while signed out is refused with a login toast.
		assertEquals("评价时需要登陆", toast());

		// Twelve more comments for teacher 2; commentList then waits for exactly 10 rows, so the
		// first page stops at 10.
		for (int i = 0; i < 12; i++)
			Db.update("INSERT INTO comments(co_t_ID, co_u_ID, type, co_score, co_content, co_anonymous, co_time)"
					+ " VALUES(2, 2, 1, 4.0, ?, 0, '2015-04-01 10:00:00')", "第" + i + "条");
		commentList(2, 10);
	}

	@Test
	public void voteACommentUpThenDown() throws Exception {
		// Voting while signed out only shows a login toast.
		TeacherAssertsActivity loggedOut = commentList(1, 2);
		praise(loggedOut, 0, R.id.layout_praise);
		assertEquals("请先登录哦", toast());

		// Signed in as user 2, who did not write comment 1 and so may vote on it.
		TestSupport.signIn("13900139000", "654321");
		TeacherAssertsActivity list = commentList(1, 2);
		praise(list, 0, R.id.layout_praise);
		assertEquals("点赞成功", toast());
		assertEquals("1", text(row(list, 0), R.id.text_positive_count));
		// A down after an up takes the up back: up falls from 1 to 0 and down rises from 0 to 1 in
		// one step.
		praise(list, 0, R.id.layout_trample);
		assertEquals("您收回了您的赞，并踩了一脚", toast());
		assertEquals("0", text(row(list, 0), R.id.text_positive_count));
		assertEquals("1", text(row(list, 0), R.id.text_negative_count));
		// A second down on the same comment is refused, and the stored action stays -1.
		praise(list, 0, R.id.layout_trample);
		assertEquals("您已经踩过了", toast());
		assertEquals(-1, BackendServer.query("SELECT action FROM comment_vote WHERE uid = 2 AND cid = 1").get(0).get("action"));

		// the second row is voted on before the first row's reply: each reply moves its own row
		String secondDown = text(row(list, 1), R.id.text_negative_count);
		synchronized (Db.class) {
			praise(list, 0, R.id.layout_praise);
			praise(list, 1, R.id.layout_trample);
		}
		// Two toasts mean both replies have arrived, in whatever order.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() == 2;
			}
		});
		// Row 0 stood at up 0 and down 1; the new up takes back the down, giving up 1 and down 0.
		assertEquals("1", text(row(list, 0), R.id.text_positive_count));
		assertEquals("0", text(row(list, 0), R.id.text_negative_count));
		// Row 1 only gains a down: if it showed 2 before, it must now show 3.
		assertEquals(String.valueOf(Integer.parseInt(secondDown) + 1), text(row(list, 1), R.id.text_negative_count));
	}

	/** The teacher page's comment list, once its 评价 tab has loaded. */
	private static ListView pageComments(int teacherId) throws Exception {
		NewTeacherActivity page = teacherPage(teacherId);
		// the tabs open one step at a time: 简介 → 成果 → 评价
		TestSupport.click(page, R.id.tab_Nt_Achievement);
		TestSupport.click(page, R.id.tab_Nt_Comment);
		final ListView comments = (ListView) page.findViewById(R.id.list_Nt_Comment);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// More than one item means at least the first two rows, which the tests below
				// read, have loaded.
				return comments.getAdapter().getCount() > 1;
			}
		});
		return comments;
	}

	@Test
	public void ownCommentCannotBeVotedOnTheTeacherPage() throws Exception {
		TestSupport.signIn();
		ListView comments = pageComments(1);
		ShadowToast.reset();
		// getView builds a fresh row view each time; its vote button acts on that row's comment.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.vote_up_button).performClick();
		// User 1 wrote comment 1, so the vote is refused and nothing reaches comment_vote.
		assertEquals("不能自恋哦", toast());
		assertEquals(0, BackendServer.query("SELECT * FROM comment_vote").size());
	}

	@Test
	public void votesOnTwoRowsCountEachOnItsOwnRow() throws Exception {
		TestSupport.signIn("13900139000", "654321");
		ListView comments = pageComments(1);
		TeacherComment first = (TeacherComment) comments.getAdapter().getItem(0);
		TeacherComment second = (TeacherComment) comments.getAdapter().getItem(1);
		// Counts come from the same TeacherComment objects that the assertions read after the
		// replies, so the screen must update these objects in place.
		int firstUp = first.getNumberOfUp(), firstDown = first.getNumberOfDown(), secondDown = second.getNumberOfDown();
		ShadowToast.reset();
		synchronized (Db.class) {
			// the backend answers no request while the test holds its lock: the second row is voted on before the first reply
			comments.getAdapter().getView(0, null, comments).findViewById(R.id.vote_up_button).performClick();
			comments.getAdapter().getView(1, null, comments).findViewById(R.id.vote_down_button).performClick();
		}
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() == 2;
			}
		});
		// Each row moves by exactly one: the first gains an up with its down unchanged, and the
		// second gains a down.
		assertEquals(firstUp + 1, first.getNumberOfUp());
		assertEquals(firstDown, first.getNumberOfDown());
		assertEquals(secondDown + 1, second.getNumberOfDown());
	}

	@Test
	public void reportACommentOnceAndNeverOnesOwn() throws Exception {
		TestSupport.signIn("13900139000", "654321");
		TeacherAssertsActivity list = commentList(1, 2);
		// Reason button 2 is stored as report type 2.
		report(list, 0, R.id.button_report_2);
		assertEquals("举报成功，我们将会尽快审理，请耐心等待结果，谢谢您的支持与合作", toast());
		// A second report by the same user on the same comment is refused whatever the reason,
		// leaving one stored row.
		report(list, 0, R.id.button_report_5);
		assertEquals("您已经举报过了，谢谢", toast());
		Map<String, Object> stored = BackendServer.query("SELECT * FROM comment_report").get(0);
		assertEquals(2, stored.get("uid"));
		assertEquals(1, stored.get("cid"));
		assertEquals(2, stored.get("type"));

		// Back as user 1, the comment's author: the report is refused and the count stays at 1.
		TestSupport.signIn();
		report(commentList(1, 2), 0, R.id.button_report_0);
		assertEquals("您不能举报您自己哦", toast());
		assertEquals(1, BackendServer.query("SELECT * FROM comment_report").size());
	}

	@Test
	public void shareACommentThroughTheShareSheet() throws Exception {
		TeacherAssertsActivity list = commentList(1, 2);
		// The share button starts a chooser that wraps a send Intent.
		row(list, 0).findViewById(R.id.button_share_assess).performClick();
		Intent chooser = TestSupport.nextStarted(list);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Only the start of the shared text is fixed; what follows it is not checked.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"我在示例学苑的找导师上分享了一条关于张明远老师的评价：“学术水平一流，对学生要求严格但非常负责。”。"));
	}

	@Test
	public void readACommentWithItsRepliesAndItsAuthor() throws Exception {
		// Twelve replies by user 2 to user 1 on comment 1.
		for (int i = 1; i <= 12; i++)
			Db.update("INSERT INTO reply(co_ID, t_ID, Auser, Buser, content, co_time) VALUES(1, 1, 2, 1, ?, '2015-04-01 10:00:00')",
					"回复" + i);
		TestSupport.signIn("13900139000", "654321");
		TeacherAssertsActivity list = commentList(1, 2);
		// The row's detail button shows the total reply count, 12.
		assertEquals("回应（12）", text(row(list, 0), R.id.button_comment_detail));
		row(list, 0).findViewById(R.id.button_comment_detail).performClick();
		final TeacherAssertDetailActivity detail = opened(list, TeacherAssertDetailActivity.class);
		final ListView replies = (ListView) detail.findViewById(R.id.questions_layout_list);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return replies.getAdapter().getCount() > 2;
			}
		});
		// The adapter adds a header and a footer, so count minus 2 gives the replies shown: the
		// first page holds 10 of the 12.
		assertEquals(10, replies.getAdapter().getCount() - 2);
		View reply = replies.getAdapter().getView(1, null, replies);
		assertEquals("回复1", text(reply, R.id.content));
		// The reply's author is the signed-in user, shown as 【你】, and its target is the anonymous
		// comment's author.
		assertEquals("【你】 回复 【匿名】", text(reply, R.id.reply));
		assertEquals("问评详情 张明远", text(detail, R.id.titlebar_text));
		assertEquals("【匿名】", text(detail, R.id.teacher_assert_reviewer));
		assertEquals("严厉", text(detail, R.id.user_tag_layout_two));
		// The reply count in the detail header is the total, 12, not the 10 shown.
		assertEquals("12", text(detail, R.id.teacher_assert_reply_text));

		// Tapping the author row opens the author's page, titled with the author's name though the
		// comment is anonymous; it lists 11 comments.
		TestSupport.click(detail, R.id.question_user_row);
		UserDetailActivity author = opened(detail, UserDetailActivity.class);
		assertEquals("小明", text(author, R.id.user_detail_title));
		final ListView written = (ListView) author.findViewById(R.id.user_detail_list);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return written.getAdapter().getCount() > 0;
			}
		});
		assertEquals(11, written.getAdapter().getCount());
		// 小明's comments stay out of 小红's own local comment table
		assertEquals(-1, prefs().getInt("last_first_level_cid", -1));

		// The menu opens a popup of the writer's labels; tapping the second starts a teacher
		// search by that label's text.
		TestSupport.click(detail, R.id.menu_button);
		View label = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		label.findViewById(R.id.popuplayout2).performClick();
		Intent search = TestSupport.nextStarted(detail);
		assertEquals(TeachersActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(text(label, R.id.writer_label_two), search.getStringExtra("paramQueryByName"));

		// btn_backward finishes the detail with the comment's list position, 0, in the result
		// Intent.
		TestSupport.click(detail, R.id.btn_backward);
		waitFinishing(detail);
		assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
		back(list, detail);
	}

	@Test
	public void replyToACommentAndToAReply() throws Exception {
		TestSupport.signIn("13900139000", "654321");
		TeacherAssertsActivity list = commentList(1, 2);
		row(list, 0).findViewById(R.id.button_comment_detail).performClick();
		TeacherAssertDetailActivity detail = opened(list, TeacherAssertDetailActivity.class);
		// The reply hint first targets the comment's author, anonymous here.
		assertEquals("回复给【匿名】", text(detail, R.id.reply_hint));
		TestSupport.click(detail, R.id.reply_send);
		// An empty reply is refused with a toast.
		assertEquals("请输入回复内容", toast());
		TestSupport.type(detail, R.id.reply_input, "谢谢学长的评价");
		TestSupport.click(detail, R.id.reply_send);
		assertEquals("回复成功", toast());
		ListView replies = (ListView) detail.findViewById(R.id.questions_layout_list);
		// One reply now shows, once the header and footer are taken off the count; the input row
		// hides after sending.
		assertEquals(1, replies.getAdapter().getCount() - 2);
		assertEquals(View.GONE, detail.findViewById(R.id.reply_input_layout).getVisibility());
		Map<String, Object> stored = BackendServer.query("SELECT * FROM reply").get(0);
		// Stored from user 2 (Auser) to user 1 (Buser), the comment's author.
		assertEquals(2, stored.get("Auser"));
		assertEquals(1, stored.get("Buser"));
		assertEquals("谢谢学长的评价", stored.get("content"));

		// Tapping a reply (position 1, after the header) reopens the input aimed at that reply's
		// author; tapping the header row aims it back at the comment's author.
		replies.performItemClick(null, 1, 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.reply_input_layout).getVisibility());
		assertEquals("回复给小红", text(detail, R.id.reply_hint));
		replies.getAdapter().getView(0, null, replies).performClick();
		assertEquals("回复给【匿名】", text(detail, R.id.reply_hint));

		// With the comment deleted, the backend rejects the reply and the screen shows an error
		// toast.
		Db.update("DELETE FROM comments WHERE co_ID = 1");
		TestSupport.type(detail, R.id.reply_input, "还在吗");
		TestSupport.click(detail, R.id.reply_send);
		assertEquals("评论错误", toast());
	}

	@Test
	public void myCommentsComeFromTheServerThenFromTheLocalTable() throws Exception {
		// A reply by user 2 on comment 2, written to user 1, is the only entry the participated
		// view shows below.
		Db.update("INSERT INTO reply(co_ID, t_ID, Auser, Buser, content, co_time) VALUES(2, 2, 2, 1, '同感', '2015-04-01 10:00:00')");
		TestSupport.signIn();
		// User 1 wrote 11 comments; the first load comes from the server, newest first, so row 0
		// is comment 11 and row 10 is comment 1.
		MyCommentActivity mine = myComments(11);
		assertEquals("我发表的评论", text(mine, R.id.all_cha_title));
		assertEquals("请问张老师今年还招收硕士生吗？", text(myRow(mine, 0), R.id.teacher_detail_content));
		assertEquals("学术水平一流，对学生要求严格但非常负责。", text(myRow(mine, 10), R.id.teacher_detail_content));
		// The row's teacher area opens the detail screen with the comment in the assets extra.
		myRow(mine, 0).findViewById(R.id.teacher_detail_teacher_rl).performClick();
		Intent detail = TestSupport.nextStarted(mine);
		assertEquals(TeacherAssertDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(11, ((TeacherComment) detail.getSerializableExtra("assets")).getId());

		// The title opens a popup; its one_level_show item switches to 我参与的评论 and reloads with 1
		// row.
		TestSupport.click(mine, R.id.all_cha_title);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.one_level_show)
				.performClick();
		waitRows(mine, 1);
		assertEquals("我参与的评论", text(mine, R.id.all_cha_title));

		// A second screen waits for 10 rows, not 11: it shows the locally kept comments first, its
		// hint says the server has nothing newer, and only tapping load_text brings the 11th.
		MyCommentActivity again = myComments(10);
		waitText(again, R.id.hint_text, "没有新的评论");
		assertEquals("请问张老师今年还招收硕士生吗？", text(myRow(again, 0), R.id.teacher_detail_content));
		TestSupport.click(again, R.id.load_text);
		waitRows(again, 11);
		assertEquals("学术水平一流，对学生要求严格但非常负责。", text(myRow(again, 10), R.id.teacher_detail_content));
		// After the last page the load text reads 已经全部加载完.
		assertEquals("已经全部加载完", text(again, R.id.load_text));
	}

	@Test
	public void onesOwnAuthorRowOpensMyComments() throws Exception {
		TestSupport.signIn();
		// userId 1 is the signed-in user and isLocalUser is set, so the author page finishes at
		// once and opens my comments instead.
		Intent own = new Intent().putExtra("userId", 1).putExtra("isLocalUser", true).putExtra("title", "自己");
		UserDetailActivity page = TestSupport.start(UserDetailActivity.class, own);
		assertTrue(page.isFinishing());
		assertEquals(MyCommentActivity.class.getName(), TestSupport.nextStarted(page).getComponent().getClassName());
	}

	// ---- helpers: screens as the app opens them, and what they show

	private static Intent rateIntent(int tid) {
		// The extras the rate screen reads: the teacher's display name and ID; the name stays the
		// same whatever the ID.
		return new Intent().putExtra("teacherName", "王建国").putExtra("teacher_ID", tid);
	}

	private static NewTeacherActivity teacherPage(int tid) throws Exception {
		// A non-empty score text means the page's teacher data has loaded.
		final NewTeacherActivity page = TestSupport.start(NewTeacherActivity.class, teacherIntent(tid));
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(page, R.id.text_Nt_MyScore).length() > 0;
			}
		});
		return page;
	}

	private static TeacherAssertsActivity commentList(int tid, final int rows) throws Exception {
		Intent intent = teacherIntent(tid);
		final TeacherAssertsActivity list = TestSupport.start(TeacherAssertsActivity.class, intent);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait ends only at that exact row count.
				return rows(list).size() == rows;
			}
		});
		return list;
	}

	private static MyCommentActivity myComments(int rows) throws Exception {
		MyCommentActivity mine = TestSupport.start(MyCommentActivity.class, null);
		waitRows(mine, rows);
		return mine;
	}

	private static void waitRows(final MyCommentActivity mine, final int rows) throws Exception {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// As with commentList, only the exact count ends the wait.
				return ((ListView) mine.findViewById(R.id.all_cha_list)).getAdapter().getCount() == rows;
			}
		});
	}

	private static View myRow(MyCommentActivity mine, int position) {
		ListView list = (ListView) mine.findViewById(R.id.all_cha_list);
		// getView with a null convertView builds a fresh row from the adapter's current data on
		// each call.
		return list.getAdapter().getView(position, null, list);
	}

	@SuppressWarnings("unchecked")
	private static List<TeacherComment> rows(TeacherAssertsActivity list) {
		ListView view = (ListView) list.findViewById(R.id.questions_layout_list);
		ListAdapter adapter = view.getAdapter();
		List<TeacherComment> items = new ArrayList<TeacherComment>();
		// Adapter positions 0 and count - 1 are the header and footer, so a count of 4 gives
		// comments at positions 1 and 2.
		for (int i = 1; i < adapter.getCount() - 1; i++)
			items.add((TeacherComment) adapter.getItem(i));
		return items;
	}

	private static View row(TeacherAssertsActivity list, int position) {
		ListView view = (ListView) list.findViewById(R.id.questions_layout_list);
		// position + 1 skips the header: row 0 is adapter position 1.
		return view.getAdapter().getView(position + 1, null, view);
	}

	private static View footer(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		// The footer is the adapter's last position.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Taps a row's text (the vote popup), then the popup's 赞 or 踩. */
	private static void praise(TeacherAssertsActivity list, int position, int id) throws Exception {
		// Resets so that toast() returns only what this vote shows.
		ShadowToast.reset();
		row(list, position).findViewById(R.id.layout_assessment).performClick();
		// The popup is found as the application's latest popup window.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** Taps a row's 举报, then a reason in the popup. */
	private static void report(TeacherAssertsActivity list, int position, int reason) throws Exception {
		// Resets so that toast() returns only what this report shows.
		ShadowToast.reset();
		row(list, position).findViewById(R.id.button_feedback).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(reason).performClick();
	}

	/** Builds the screen that activity started, as Android would. */
	private static <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
		// Fails if the screen started anything other than type; the same Intent, extras included,
		// then builds the new screen.
		Intent intent = TestSupport.nextStarted(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Reset so that toasts from earlier steps don't answer this screen's checks.
		ShadowToast.reset();
		// setup() runs create, start and resume, as when Android opens the screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands a finished screen's result to the screen that started it. */
	private static void back(Activity to, Activity done) {
		assertTrue(done.isFinishing());
		// Delivers the result through the caller's onActivityResult, along with the Intent that
		// started the finished screen.
		shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		// Idling runs whatever the caller posted to the main thread while handling the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void button(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idle so that work posted by the button's handler runs before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String toast() throws Exception {
		String text = TestSupport.toast();
		// Reset after reading, so the next call can't return this message again.
		ShadowToast.reset();
		return text;
	}

	private static Map<String, Object> last(String sql) throws Exception {
		// Appends ORDER BY co_ID DESC, so the SQL must select from comments and carry no ORDER BY
		// of its own; get(0) throws if nothing matched.
		List<Map<String, Object>> rows = BackendServer.query(sql + " ORDER BY co_ID DESC");
		return rows.get(0);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
	}
}
