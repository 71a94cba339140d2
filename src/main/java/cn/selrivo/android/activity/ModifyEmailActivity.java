/*
 * Shows the change-email form with fields for the old email, verification code and new email, plus
 * get-code and submit buttons and a countdown label. onCreate finds the views, records the
 * old-email field's left padding and attaches the listener fields, each built with this activity.
 * It then creates three Handler subclasses that also receive the activity. The countdown state
 * (countdownSeconds, countdownTimer, countdownTask) sits in package-private fields and is not
 * changed in this file.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.selrivo.android.R;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class ModifyEmailActivity extends Activity {
	EditText emailInput;
	EditText codeInput;
	EditText newEmailInput;
	TextView countdownText;
	Button submitButton;
	Button getCodeButton;
	TimerTask countdownTask;
	/**
	 * Holds -1 until onCreate reads emailInput's left padding.
	 */
	int defaultPadding = -1;
	private ImageButton backButton;
	/**
	 * Starts at 60.
	 */
	int countdownSeconds = 60;
	Timer countdownTimer;
	Handler sendCodeHandler;
	Handler verifyCodeHandler;
	Handler submitEmailHandler;
	/**
	 * Built at construction, so they hold this activity before any view has been looked up.
	 */
	View.OnClickListener getCodeListener = new ModifyEmailSubmitListener(this);
	View.OnClickListener submitListener = new SendCodeClickListener(this);
	private View.OnClickListener backListener = new CloseEmailActivityListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_email);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		getCodeButton= (Button)findViewById(R.id.btn_get_code);
		emailInput= (EditText)findViewById(R.id.et_old_email);
		codeInput = (EditText)findViewById(R.id.et_code);
		newEmailInput = (EditText)findViewById(R.id.et_new_email);
		countdownText= (TextView)findViewById(R.id.tv_countdown);
		submitButton= (Button)findViewById(R.id.btn_submit);
		// Must come after setContentView, because emailInput is only found then.
		defaultPadding = emailInput.getPaddingLeft();
		backButton.setOnClickListener(backListener);
		getCodeButton.setOnClickListener(getCodeListener);
		submitButton.setOnClickListener(submitListener);
		// Created in onCreate on the main thread, so each Handler is bound to the main looper.
		sendCodeHandler=new EmailChangeHandler(this);
		verifyCodeHandler=new VerifyCodeHandler(this);
		submitEmailHandler=new CountdownHandler(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page end is recorded before MobclickAgent.onPause, mirroring the order in onResume.
		MobclickAgent.onPageEnd("ModifyEmailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ModifyEmailActivity");
		MobclickAgent.onResume(this);
	}
}
