package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;

import com.umeng.analytics.MobclickAgent;

/**
 * Screen for asking one teacher a question (a type-2 assert). Callers pass "teacherName" and a
 * String "teacher_ID", or the Serializable "teacher" (the comment screens), and an optional
 * "title". On success the result is RESULT_OK with the new question under "teacherAssert", on a
 * server error 128.
 */
public class AskQuestionActivity extends Activity {
	EditText questionInput;
	Switch anonymousSwitch;
	String teacherId;
	TeacherComment questionRequest;
	Handler handler;
	ProgressDialog progressDialog;
	private Button backButton, submitButton;
	private TextView titleText, headerHint;
	private View.OnClickListener backListener = new AskBackListener(this),
			submitListener = new AskSubmitListener(this);
	DialogInterface.OnClickListener confirmListener = new AskDiscardConfirmListener(this),
			cancelListener = new AskDiscardDismissListener(this),
			retryListener = new AskAnonymousConfirmListener(this),
			closeListener = new AskCancelDismissListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_question);
		Intent intent = getIntent();
		String teacherName = intent.getStringExtra("teacherName");
		teacherId = intent.getStringExtra("teacher_ID");
		// The comment screens send the whole teacher instead of name and id.
		Teacher teacher = (Teacher) intent.getSerializableExtra("teacher");
		if (teacherId == null && teacher != null) {
			teacherName = teacher.getName();
			teacherId = "" + teacher.getId();
		}
		backButton = (Button) findViewById(R.id.ask_back);
		submitButton = (Button) findViewById(R.id.ask_submit);
		titleText = (TextView) findViewById(R.id.ask_title);
		headerHint = (TextView) findViewById(R.id.ask_header_hint);
		questionInput = (EditText) findViewById(R.id.ask_question_input);
		anonymousSwitch = (Switch) findViewById(R.id.ask_anonymous_switch);
		if (intent.getStringExtra("title") != null)
			titleText.setText(intent.getStringExtra("title"));
		headerHint.setText("向" + teacherName + "老师提问，问题将显示在老师的问评中");
		backButton.setOnClickListener(backListener);
		submitButton.setOnClickListener(submitListener);
		handler = new AskResultHandler(this);
		// Built here and only shown by the submit listeners; AskResultHandler dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提交问题");
		progressDialog.setMessage("正在提交，请稍候...");
		progressDialog.setCancelable(false);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AskQuestionActivity");
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AskQuestionActivity");
		MobclickAgent.onResume(this);
	}
}
