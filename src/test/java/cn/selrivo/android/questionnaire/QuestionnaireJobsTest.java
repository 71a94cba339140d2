/*
 * Robolectric tests that drive the supervisor questionnaire against a backend prepared before each
 * test. The Home label opens TestForTeacherActivity, which resumes after the last answered
 * question and submits each answer to the backend. Once all 45 questions are answered, it starts
 * CheckTestResultActivity. Helpers seed the backend's answer table with SQL and set the
 * "already_answerd" count in preferences file "1", then read stored rows back to check what the
 * screens submitted. Since Robolectric does not follow intents, each next screen is started by
 * hand from the intent the previous one recorded.
 */
package cn.selrivo.android.questionnaire;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.toastAfter;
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
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.CheckTestResultActivity;
import cn.selrivo.android.activity.LoginActivity;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.TestForTeacherActivity;
import cn.selrivo.android.activity.ViewTeachersActivity;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.server.BackendServer;
import cn.selrivo.server.Db;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The supervisor questionnaire, its result, sharing, retaking, recommended teachers, private customization. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireJobsTest {

	// the forward link is the view test_for_teacher_previous_text, the back link test_for_teacher_next_text (see the layout)
	private static final int ON = R.id.test_for_teacher_previous_text, BACK = R.id.test_for_teacher_next_text;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
	}

	private static SharedPreferences userPrefs() {
		// The screens keep this user's progress ("already_answerd") and answer record in the
		// preferences file "1". Tests both seed and read it, and user 1 is also the u_id the
		// answer rows use.
		return RuntimeEnvironment.getApplication().getSharedPreferences("1", Context.MODE_PRIVATE);
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps the view and answers the dialog it opens (taken at once: the update check may open one later). */
	private static AlertDialog dialogAfter(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// getLatestDialog returns the most recent dialog of any kind, so the cast relies on the
		// tap having just opened an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps a dialog's button; the dialog hands the tap on through the main looper. */
	private static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Without idling, the listener's effects (a started screen, changed preferences) would not
		// yet be visible to the assertions that follow.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the screen shows question n. */
	private static void question(final TestForTeacherActivity test, final int n) throws Exception {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// It also waits for the title to be filled in, so the assertions see the question
				// loaded and not just the counter moved on.
				return text(test, R.id.test_for_teacher_progress_text).equals("" + n)
						&& text(test, R.id.test_for_teacher_title).length() > 0;
			}
		});
	}

	/** The backend already holds user 1's answers to questions 1..upTo (from another phone): that option, or a text. */
	private static void serverAnswers(int upTo, String option) throws Exception {
		// This inserts one row per question with q_id up to upTo: choice questions (q_type '1')
		// get the given option, and the others get a fixed text, all with score 0. The parameters
		// bind in order, option then upTo. For example, serverAnswers(9, "q_A") stores nine rows.
		Db.update("INSERT INTO answer(u_id, q_id, type, content, score) SELECT 1, q_id, q_type,"
				+ " CASE q_type WHEN '1' THEN ? ELSE '人工智能' END, 0 FROM question WHERE q_id <= ?", option, upTo);
	}

	private static Map<String, Object> storedAnswer(int question) throws Exception {
		// get(0) fails when no row exists, so a read here also checks that the answer was stored
		// at all.
		return BackendServer.query("SELECT type, content FROM answer WHERE u_id = 1 AND q_id = ?", question).get(0);
	}

	/** The Home tab's header label, as the user taps it once logged in; answers the screen it opens. */
	private static Intent fromHomeLabel() throws Exception {
		// RingApplication.loggedIn is static and can already be set earlier in the same test, so
		// signing in happens only once.
		if (!RingApplication.loggedIn)
			TestSupport.signIn();
		MainActivity main = TestSupport.start(MainActivity.class, null);
		TestSupport.click(main, R.id.filter_through_university_label);
		Intent intent = TestSupport.nextStarted(main);
		assertEquals(TestForTeacherActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Every question answered (all D on the backend, 156 points): reopening the test leads to the result screen. */
	private static CheckTestResultActivity resultScreen() throws Exception {
		// All 45 answers are set to option D, which the result screen later scores as 156.
		serverAnswers(45, "q_D");
		// A progress count of 45 makes the test screen go straight on to the result screen instead
		// of showing a question.
		userPrefs().edit().putInt("already_answerd", 45).commit();
		TestForTeacherActivity test = TestSupport.start(TestForTeacherActivity.class, fromHomeLabel());
		return TestSupport.start(CheckTestResultActivity.class, TestSupport.nextStarted(test));
	}

	@Test
	public void homeLabelAsksToLogInFirst() throws Exception {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		// No one is signed in in this test, so the label asks to log in first.
		AlertDialog ask = dialogAfter(main, R.id.filter_through_major_label);
		assertEquals("去登录？", shadowOf(ask).getTitle().toString());
		answer(ask, DialogInterface.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void homeLabelResumesTheTestAfterTheLastAnsweredQuestionAndSubmitsEachAnswer() throws Exception {
		serverAnswers(9, "q_A");
		TestForTeacherActivity test = TestSupport.start(TestForTeacherActivity.class, fromHomeLabel());
		// The screen sets the local progress from the nine answers the backend already holds, then
		// shows question 10.
		assertEquals(9, userPrefs().getInt("already_answerd", -1));
		question(test, 10);
		assertEquals("45", text(test, R.id.test_for_teacher_progress_total));
		assertEquals("下一题", text(test, ON));
		assertEquals("上一题", text(test, BACK));
		assertEquals("请写下你最感兴趣的研究方向。", text(test, R.id.test_for_teacher_title));
		// a fill-in question: the text box, no choices
		assertTrue(shown(test, R.id.test_for_teacher_edittext));
		assertFalse(shown(test, R.id.layout_test_for_teacher_hidden));
		// An empty answer is refused with a toast and the screen stays on the same question.
		assertEquals("请先回答该题哦", toastAfter(test, ON));
		TestSupport.type(test, R.id.test_for_teacher_edittext, "数据库系统");
		assertEquals("提交成功", toastAfter(test, ON));
		question(test, 11);
		// A fill-in answer is stored with type "2".
		assertEquals("2", storedAnswer(10).get("type"));
		assertEquals("数据库系统", storedAnswer(10).get("content"));
		// a choice question
		assertTrue(shown(test, R.id.layout_test_for_teacher_hidden));
		assertEquals("比较看重", text(test, R.id.test_for_teacher_option_b));
		assertEquals("请先回答该题哦", toastAfter(test, ON));
		TestSupport.click(test, R.id.test_for_teacher_option_b);
		assertEquals("提交成功", toastAfter(test, ON));
		question(test, 12);
		assertEquals("q_B", storedAnswer(11).get("content"));
		// The progress count follows the highest question submitted, here 11.
		assertEquals(11, userPrefs().getInt("already_answerd", -1));
		// back: the answer given is checked again
		TestSupport.click(test, BACK);
		question(test, 11);
		assertEquals(R.id.test_for_teacher_option_b, ((RadioGroup) test.findViewById(R.id.test_for_teacher_radioGroup)).getCheckedRadioButtonId());
		// back to the fill-in question: an edited answer is submitted again
		TestSupport.click(test, BACK);
		question(test, 10);
		TestSupport.type(test, R.id.test_for_teacher_edittext, "操作系统");
		assertEquals("提交成功", toastAfter(test, ON));
		question(test, 11);
		assertEquals("操作系统", storedAnswer(10).get("content"));
		// end the test; the Home label then opens it again from this user's own progress
		AlertDialog end = dialogAfter(test, R.id.test_for_teacher_finish_button);
		assertEquals("确认终止测评吗？", shadowOf(end).getMessage().toString());
		answer(end, DialogInterface.BUTTON_POSITIVE);
		assertTrue(test.isFinishing());
		// With the server's answers removed, the reopened test can only rely on the locally saved
		// progress of 11, so it lands on question 12.
		Db.update("DELETE FROM answer");
		question(TestSupport.start(TestForTeacherActivity.class, fromHomeLabel()), 12);
	}

	@Test
	public void answeringEveryQuestionShowsTheScoreOfTheStoredAnswersAndSharesIt() throws Exception {
		TestForTeacherActivity test = TestSupport.start(TestForTeacherActivity.class, fromHomeLabel());
		for (int n = 1; n <= 45; n++) {
			question(test, n);
			// Back is dead on the first question, forward is dead on the last, and the submit
			// action button appears only on question 45. Choice questions get option C and the
			// others a typed text.
			assertEquals(n > 1, test.findViewById(BACK).isClickable());
			assertEquals(n < 45, test.findViewById(ON).isClickable());
			assertEquals(n == 45, shown(test, R.id.test_for_teacher_action_button));
			if (shown(test, R.id.layout_test_for_teacher_hidden))
				TestSupport.click(test, R.id.test_for_teacher_option_c);
			else
				TestSupport.type(test, R.id.test_for_teacher_edittext, "答案" + n);
			TestSupport.click(test, n < 45 ? ON : R.id.test_for_teacher_action_button);
		}
		Intent shown = TestSupport.nextStarted(test);
		// All 45 answers reach the backend before the result is shown.
		assertEquals(45, BackendServer.query("SELECT * FROM answer WHERE u_id = 1").size());
		CheckTestResultActivity result = TestSupport.start(CheckTestResultActivity.class, shown);
		// 40 choices at 3 points each
		assertEquals("120", text(result, R.id.score_view));
		assertEquals("出类拔萃", text(result, R.id.level_view));
		assertEquals("科研达人型：适合项目丰富、要求严格的导师", text(result, R.id.label_view));
		assertEquals("分享", text(result, R.id.return_retry));
		TestSupport.click(result, R.id.return_retry);
		// Sharing goes through a chooser, and the text itself is in the wrapped send intent.
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在找导师的测评分数为120分，被评为\"出类拔萃\"，你也来试试吧"));
		// closing the result closes the test too
		TestSupport.click(result, R.id.back);
		assertTrue(result.isFinishing());
		// Robolectric delivers results only when asked, so the result code is handed back by hand.
		// The test screen finishes on receiving it.
		shadowOf(test).receiveResult(shown, shadowOf(result).getResultCode(), null);
		assertTrue(test.isFinishing());
	}

	@Test
	public void allAnsweredButNothingStoredOnTheServerGivesNoResult() throws Exception {
		userPrefs().edit().putInt("already_answerd", 45).commit();
		// Earlier toasts are cleared so that TestSupport.toast() reports the one shown while
		// opening the screen.
		ShadowToast.reset();
		TestForTeacherActivity test = TestSupport.start(TestForTeacherActivity.class, fromHomeLabel());
		assertEquals("测评结果获取失败，请重试", TestSupport.toast());
		assertEquals(null, shadowOf(test).getNextStartedActivity());
	}

	@Test
	public void retakeClearsTheAnswersAndStartsAgainAtTheFirstQuestion() throws Exception {
		CheckTestResultActivity result = resultScreen();
		// A non-empty answer record lets the retake be seen clearing it to "{}".
		userPrefs().edit().putString("answer_record", "{\"1\":\"q_D\"}").commit();
		assertEquals("156", text(result, R.id.score_view));
		assertEquals("炉火纯青", text(result, R.id.level_view));
		AlertDialog ask = dialogAfter(result, R.id.return_home);
		assertEquals("确认要重新测评吗，您之前的全部作答将视为无效", shadowOf(ask).getMessage().toString());
		// Declining keeps the progress at 45 and starts no screen.
		answer(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(45, userPrefs().getInt("already_answerd", -1));
		assertEquals(null, shadowOf(result).getNextStartedActivity());
		answer(dialogAfter(result, R.id.return_home), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, userPrefs().getInt("already_answerd", -1));
		assertEquals("{}", userPrefs().getString("answer_record", null));
		TestForTeacherActivity test = TestSupport.start(TestForTeacherActivity.class, TestSupport.nextStarted(result));
		question(test, 1);
		// -1 means no option is checked, so the earlier answers do not carry over into the new
		// attempt.
		assertEquals(-1, ((RadioGroup) test.findViewById(R.id.test_for_teacher_radioGroup)).getCheckedRadioButtonId());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void recommendedTeachersComeFromMyUniversityAndMajor() throws Exception {
		CheckTestResultActivity result = resultScreen();
		// a server that does not know the servlet
		ServerConfig.path = "/elsewhere";
		assertEquals("服务器状态异常", toastAfter(result, R.id.private_customize));
		assertEquals(null, shadowOf(result).getNextStartedActivity());
		ServerConfig.path = "/ring";
		TestSupport.click(result, R.id.private_customize);
		Intent intent = TestSupport.nextStarted(result);
		assertEquals("为我推荐的老师", intent.getStringExtra("title"));
		// 小明 studies 软件工程 at 武汉大学: 周文博 is the one teacher there in that discipline
		List<Teacher> teachers = (List<Teacher>) intent.getSerializableExtra("teachers");
		assertEquals(1, teachers.size());
		assertEquals("周文博", teachers.get(0).getName());
		ViewTeachersActivity list = TestSupport.start(ViewTeachersActivity.class, intent);
		assertEquals("为我推荐的老师", text(list, R.id.title_text));
		assertEquals(1, ((ListView) list.findViewById(R.id.test_for_audience_teacher_list_view)).getAdapter().getCount());
	}

	@Test
	public void privateCustomizationChecksPhoneAndWeixinThenStoresThem() throws Exception {
		CheckTestResultActivity result = resultScreen();
		// These three views serve as the submit button, the phone field and the WeChat (Weixin)
		// field on the result screen.
		int submit = R.id.assert_school_friend_submit, phone = R.id.assert_school_friendname_edit, weixin = R.id.test_comment_edit;
		assertEquals("想要私人定制，手机号不要为空哦", toastAfter(result, submit));
		TestSupport.type(result, phone, "13912345678");
		assertEquals("想要私人定制，微信号不要为空哦", toastAfter(result, submit));
		// A ten-digit number starting with 2 passes the emptiness checks but is refused as an
		// invalid phone number.
		TestSupport.type(result, phone, "2391234567");
		TestSupport.type(result, weixin, "xiaoming_wx");
		assertEquals("请输入正确的手机号哦", toastAfter(result, submit));
		// None of the refused submissions stored a lead.
		assertEquals(0, Db.intOf("SELECT COUNT(*) FROM lead"));
		TestSupport.type(result, phone, "13912345678");
		assertEquals("提交成功", toastAfter(result, submit));
		Map<String, Object> lead = BackendServer.query("SELECT u_id, phone, weixin FROM lead").get(0);
		assertEquals(1, ((Number) lead.get("u_id")).intValue());
		assertEquals("13912345678", lead.get("phone"));
		assertEquals("xiaoming_wx", lead.get("weixin"));
	}
}
