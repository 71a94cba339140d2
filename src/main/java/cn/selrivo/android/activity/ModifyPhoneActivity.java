/*
 * Phone-number change screen with SMS code verification. onCreate binds the phone, code and
 * password fields, attaches listeners, creates three result handlers, then initialises the SMS SDK
 * with an event bridge built on this activity. The bridge is unregistered in onPause and
 * registered again in onResume, so SMS callbacks reach it only while the screen is in the
 * foreground.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class ModifyPhoneActivity extends Activity {

	private ImageButton backButton;
	Button submitButton, sendCodeButton;
	EditText phoneEdit, passwordEdit, codeEdit;
	TextView countdownText;

	EventHandler smsEventHandler;
	int editPaddingLeft = -1;

	Handler sendCodeHandler;
	private Handler verifyHandler;
	Handler submitHandler;

	/**
	 * Countdown state: a timer, its task and a seconds counter starting at 60. None of them is
	 * started in this class.
	 */
	TimerTask countdownTask;

	Timer countdownTimer;

	int countdownSeconds = 60;

	private static String appKey = "YOUR_SMSSDK_APP_KEY"; // 应用APP_KEY
	private static String appSecret = "YOUR_SMSSDK_APP_SECRET"; // 应用APP_SECRET

	/**
	 * sendCodeClickListener is the listener set on submitButton, and submitClickListener the one
	 * set on sendCodeButton.
	 */
	View.OnClickListener sendCodeClickListener = new ModifyPhoneSubmitListener(
			this);
	View.OnClickListener submitClickListener = new ModifyPhoneSendCodeListener(
			this);
	private View.OnClickListener backClickListener = new ModifyPhoneCloseListener(
			this);

	/**
	 * initSDK must run before the event handler is registered. The handler created here is kept in
	 * a field so that onPause and onResume can unregister and register the same object.
	 */
	private void initSmsSdk() {
		SMSSDK.initSDK(this, appKey, appSecret);
		Log.i("smssdk", "开始初始化");
		smsEventHandler = new SmsEventBridge(this);
		SMSSDK.registerEventHandler(smsEventHandler); // 注册短信回调
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_phone_activity);
		backButton = (ImageButton) findViewById(R.id.back_button);
		submitButton = (Button) findViewById(R.id.confirm_button);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		countdownText = (TextView) findViewById(R.id.hint_text);
		sendCodeButton = (Button) findViewById(R.id.send_code_button);

		// Copies the phone field's left padding, replacing the -1 placeholder.
		editPaddingLeft = phoneEdit.getPaddingLeft();

		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(sendCodeClickListener);
		sendCodeButton.setOnClickListener(submitClickListener);

		sendCodeHandler = new ModifyPhoneResultHandler(this);
		verifyHandler = new ModifyPhoneSentHandler(this);
		submitHandler = new ModifyPhoneCountdownHandler(this);

		// Runs last, after the handlers exist, so SMS events arriving through the bridge find them
		// assigned.
		initSmsSdk();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering before the analytics calls stops SMS events from reaching the screen while
		// it is paused.
		SMSSDK.unregisterEventHandler(smsEventHandler); // 注销短信回调
		MobclickAgent.onPageEnd("ModifyPhoneActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		SMSSDK.registerEventHandler(smsEventHandler); // 注册短信回调
		MobclickAgent.onPageStart("ModifyPhoneActivity");
		MobclickAgent.onResume(this);
	}

}
