/*
 * Runs a question-by-question test screen whose progress is kept in SharedPreferences. A shared
 * preferences file gives the total question count. A file named by the current user's id gives how
 * many questions are already answered, plus the saved answer records. onCreate binds the views and
 * builds the handler and progress dialog, then loadProgress either asks TestResultThread for the
 * score, once every question is answered, or asks TestQuestionThread for the next question. Both
 * threads and every listener object receive this activity, so they share its counters, current
 * question and JSON records.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.TestQuestionThread;
import cn.selrivo.android.network.TestResultThread;

import org.json.JSONException;
import org.json.JSONObject;

public class TestForTeacherActivity extends ActionBarActivity {
	int unusedCounter;
	int startQuestion = 0;
	/**
	 * loadProgress overwrites this from the "question_num" preference, which falls back to 45 when
	 * the key is absent.
	 */
	int totalQuestions = 25;// 试卷总题数
	int answeredCount = 0;// 已回答到第几题

	int answerCount;
	int correctCount;
	int wrongCount;
	int skippedCount;

	/**
	 * 1-based number of the question to show; loadProgress sets it to the stored answered count
	 * plus one.
	 */
	int currentQuestion = 1;
	String answerOption = "none";
	String correctOption = "none";

	String selectedAnswer;

	private Button backButton, submitButton;
	TextView titleText;
	LinearLayout hiddenLayout;
	RadioGroup optionGroup;
	RadioButton optionAButton;
	RadioButton optionBButton;
	RadioButton optionCButton;
	RadioButton optionDButton;
	EditText inputEditText;

	TextView nextQuestionText;
	private TextView questionTotalText;
	TextView previousQuestionText;
	TextView progressText;
	Button actionButton;

	Handler handler;
	ProgressDialog progressDialog;
	private SharedPreferences userPrefs, rayingPrefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Parsed from the "answer_record" and "answer_score_record" preference strings in
	 * loadProgress. They stay null when every question is already answered, because that branch
	 * does not parse them, or when parsing throws.
	 */
	JSONObject answerScoreRecord, answerRecord;

	private void initHandler() {
		handler = new TestForTeacherHandler(this);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 7 is handled: when that child returns RESULT_OK (-1) this activity
		// finishes too, and any other result leaves it open.
		switch (requestCode) {
		case 7:
			if (resultCode != -1)
				break;
			Log.i("TestForTeacherActivity", "收到 CheckTestResultActivity 返回信息");
			finish();
			break;
		}
	}

	/**
	 * The order matters. initViews sets the views and preference fields that loadProgress reads,
	 * and the handler and progress dialog must exist before loadProgress hands the handler to a
	 * worker thread or shows the dialog.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_for_teacher);
		initViews();
		initHandler();
		initProgressDialog();
		loadProgress();
	}

	/**
	 * Listener fields are initialised when the activity is constructed, before onCreate, so they
	 * are already non-null when initViews attaches them.
	 */
	private View.OnClickListener backClickListener = new TestForTeacherBackListener(
			this);

	private View.OnClickListener submitClickListener = new TestForTeacherFinishClickListener(
			this);

	DialogInterface.OnClickListener positiveDialogListener = new TestForTeacherConfirmExitListener(
			this);

	DialogInterface.OnClickListener negativeDialogListener = new TestForTeacherCancelListener(
			this);

	private RadioGroup.OnCheckedChangeListener optionCheckedListener = new TestForTeacherOptionCheckListener(
			this);

	private View.OnClickListener previousClickListener = new TestForTeacherPreviousListener(
			this);

	private View.OnClickListener nextClickListener = new TestForTeacherNextListener(
			this);

	View.OnClickListener actionClickListener = new TestForTeacherSubmitListener(
			this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 82 is KeyEvent.KEYCODE_MENU, so the menu key is swallowed; other keys get the
		// default handling.
		if (keyCode == 82)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.main_user_back_button);
		backButton.setOnClickListener(backClickListener);

		submitButton = (Button) findViewById(R.id.test_for_teacher_finish_button);
		submitButton.setOnClickListener(submitClickListener);

		titleText = (TextView) findViewById(R.id.test_for_teacher_title);

		// The hidden layout, the free-text field and the action button all start invisible.
		hiddenLayout = (LinearLayout) findViewById(R.id.layout_test_for_teacher_hidden);
		hiddenLayout.setVisibility(View.INVISIBLE);

		optionGroup = (RadioGroup) findViewById(R.id.test_for_teacher_radioGroup);
		optionGroup.setOnCheckedChangeListener(optionCheckedListener);

		optionAButton = (RadioButton) findViewById(R.id.test_for_teacher_option_a);
		optionBButton = (RadioButton) findViewById(R.id.test_for_teacher_option_b);
		optionCButton = (RadioButton) findViewById(R.id.test_for_teacher_option_c);
		optionDButton = (RadioButton) findViewById(R.id.test_for_teacher_option_d);

		inputEditText = (EditText) findViewById(R.id.test_for_teacher_edittext);
		inputEditText.setVisibility(View.INVISIBLE);

		nextQuestionText = (TextView) findViewById(R.id.test_for_teacher_next_text);
		// nextQuestionText gets the listener named previousClickListener, and previousQuestionText
		// gets the one named nextClickListener. loadProgress always sets these two views to
		// opposite clickable and colour states.
		nextQuestionText.setOnClickListener(previousClickListener);

		previousQuestionText = (TextView) findViewById(R.id.test_for_teacher_previous_text);
		previousQuestionText.setOnClickListener(nextClickListener);

		progressText = (TextView) findViewById(R.id.test_for_teacher_progress_text);
		questionTotalText = (TextView) findViewById(R.id.test_for_teacher_progress_total);

		actionButton = (Button) findViewById(R.id.test_for_teacher_action_button);
		actionButton.setVisibility(View.INVISIBLE);

		// Mode 0 is MODE_PRIVATE. The user file is named by the current user's id, so
		// RingApplication.currentUser must be set before this activity is created.
		rayingPrefs = getSharedPreferences("raying_preferences", 0);
		userPrefs = getSharedPreferences(RingApplication.currentUser.getUserId(), 0);
		prefsEditor = userPrefs.edit();
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this,
				android.R.style.Theme_Holo_Dialog);
		progressDialog.setMessage("正在加载中...");
		// Touches outside the dialog do not dismiss it.
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	private void loadProgress() {

		totalQuestions = rayingPrefs.getInt("question_num", 45);// 获取试卷总题数
		Log.i("TestForTeacherActivity", "问题总数:" + totalQuestions);
		questionTotalText.setText("" + totalQuestions);

		answeredCount = userPrefs.getInt("already_answerd", 0);// 获取当前回答到哪一道题
		Log.i("TestForTeacherActivity", "当前回答到第 " + answeredCount + " 题");

		// Example: with 45 questions and 45 answered, the score is requested instead of a
		// question, and the dialog is shown while TestResultThread runs.
		if (answeredCount == totalQuestions) {// 如果当前题目数等于试卷总题数，说明已全部回答完，开始请求本轮测试成绩
			Log.i("TestForTeacherActivity", "已全部回答完");
			progressDialog.show();
			new Thread(new TestResultThread(this, handler,
					RingApplication.currentUser.getUserId())).start();
		} else {// 否则，开始请求第  answeredCount+1 道题的试题
			// Example: 44 of 45 answered gives currentQuestion 45, the last-question block below
			// runs, and question 45 is requested. 0 answered gives currentQuestion 1, and the
			// first-question block runs instead.
			currentQuestion = answeredCount;// 存放已回答题目数

			if (answeredCount == totalQuestions - 1) {// 如果已回答题目数为 总试题数-1，则“下一题”按钮不可点击
				nextQuestionText.setClickable(true);
				nextQuestionText.setTextColor(getResources().getColor(
						R.color.red_main));
				previousQuestionText.setClickable(false);
				previousQuestionText.setTextColor(getResources().getColor(
						R.color.red_light));
			}

			currentQuestion++;

			if (currentQuestion == 1) {
				nextQuestionText.setClickable(false);
				nextQuestionText.setTextColor(getResources().getColor(
						R.color.red_light));
				previousQuestionText.setClickable(true);
				previousQuestionText.setTextColor(getResources().getColor(
						R.color.red_main));

			}
			// A stored count above the total, such as 50 of 45, makes currentQuestion 51, so no
			// question thread is started.
			if (currentQuestion <= totalQuestions) {
				Log.i("TestForTeacherActivity", "开始请求第 " + currentQuestion + " 题");
				new Thread(new TestQuestionThread(this, handler, currentQuestion))
						.start();
			}
			// Missing keys parse as empty objects through the "{}" default. A malformed string
			// prints its stack trace and leaves that record unset; if the first one fails, the
			// second is not parsed at all.
			try {
				answerRecord = new JSONObject(userPrefs.getString(
						"answer_record", "{}"));
				answerScoreRecord = new JSONObject(userPrefs.getString(
						"answer_score_record", "{}"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
