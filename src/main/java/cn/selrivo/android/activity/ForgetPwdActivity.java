/*
 * Sets up the password reset screen with an account field, a captcha field, a clickable captcha
 * image, a save button and a close button, each bound to a listener object that holds this
 * activity. resultHandler, a ForgetPwdHandler on this activity, is created last in onCreate, after
 * the listeners are attached.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.selrivo.android.R;

import com.umeng.analytics.MobclickAgent;

public class ForgetPwdActivity extends Activity {

	private Button backButton;
	/**
	 * Package-visible and null until initHandler runs at the end of onCreate.
	 */
	Handler resultHandler;
	EditText accountEdit;
	EditText codeEdit;
	private Button resetButton;
	private ImageView captchaView;
	private View.OnClickListener backClickListener = new ForgetPwdCloseListener(
			this);
	private View.OnClickListener submitClickListener = new ForgetPwdSendListener(
			this);
	private View.OnClickListener captchaClickListener = new ForgetPwdSubmitListener(
			this);

	/** Handlerの初期化 */
	private void initHandler() {
		resultHandler = new ForgetPwdHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);

		backButton = (Button) findViewById(R.id.btn_close);
		captchaView = (ImageView) findViewById(R.id.captcha_view);
		resetButton = (Button) findViewById(R.id.btn_save);
		accountEdit = (EditText) findViewById(R.id.account_edit);
		codeEdit = (EditText) findViewById(R.id.captcha_edit);

		backButton.setOnClickListener(backClickListener);
		resetButton.setOnClickListener(submitClickListener);
		captchaView.setOnClickListener(captchaClickListener);
		initHandler();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and pause pair with the page start and resume in onResume, both under the class
		// name.
		MobclickAgent.onPageEnd("ForgetPwdActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ForgetPwdActivity");
		MobclickAgent.onResume(this);
	}

}
