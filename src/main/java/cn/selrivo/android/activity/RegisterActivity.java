/*
 * Registration screen that checks the phone number with an SMS code through SMSSDK before
 * submitting. onCreate binds the form fields and buttons, creates the three result handlers,
 * initialises the SDK, and registers SmsEventRegistrar. It also builds a resend countdown and a
 * progress dialog for submissions. onPause unregisters the SDK event handler and onResume
 * registers it again, so SDK events are handled while the screen is in the foreground.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.selrivo.android.R;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.umeng.analytics.MobclickAgent;

/**
 * 用户注册页面
 */
public class RegisterActivity extends Activity {
	
	private Button agreeButton, backButton;
	Button sendCodeButton;
	
	EditText phoneEdit, codeEdit;
	EditText passwordEdit;
	EditText nicknameEdit;
	EditText confirmEdit;
	private Button submitButton;
	
	// 正在提交的进度条
	ProgressDialog progressDialog;
	
	EventHandler smsEventHandler;
	
	/**
	 * The key and secret are passed to SMSSDK.initSDK once per onCreate.
	 */
	private static String appKey = "YOUR_SMSSDK_APP_KEY";
	
	private static String appSecret = "YOUR_SMSSDK_APP_SECRET";
	
	// 倒计时
	ResendCodeTimer countDownTimer;
	
	// 确定取消注册页面
	DialogInterface.OnClickListener cancelDialogListener = new LoginConfirmClickListener(this);
	
	// 确定取消注册页面
	DialogInterface.OnClickListener confirmDialogListener = new DialogDismissClickListener(this);
	
	// 取消、返回
	private View.OnClickListener registerClickListener = new RegisterCloseClickListener(this);
	
	// 已有账户登录
	private View.OnClickListener loginClickListener = new RegisterToLoginClickListener(this);
	
	// 发送验证码
	private View.OnClickListener sendCodeClickListener = new SendCodeClickListener2(this);
	
	// 注册提交
	private View.OnClickListener submitClickListener = new RegisterSubmitClickListener(this);
	
	// SMS Handler
	Handler verifyHandler, registerHandler;
	private Handler sendHandler;
	/**
	 * Handlers are created before the SDK registrar, so each one exists by the time SMS events are
	 * dispatched.
	 */
	private void initHandlers() {
		verifyHandler = new RegisterResultHandler(this);
		sendHandler = new SendCodeResultHandler(this);
		registerHandler = new VerifyCodeResultHandler(this);
	}
	
	// 初始化提交数据对话框
	private void initProgressDialog() {
		// Uses the platform Holo dialog theme; the dialog is built here and shown later by the
		// submit flow.
		progressDialog = new ProgressDialog(this,
				android.R.style.Theme_Holo_Dialog);
		progressDialog.setMessage("正在加载中...");
		// 设置在中间
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		progressDialog.setCanceledOnTouchOutside(false);
	}
	
	private void initCountDownTimer() {
		// Passes 60,000 ms in total with a 1,000 ms interval, which is one tick per second for a
		// minute.
		countDownTimer = new ResendCodeTimer(this, 60 * 1000L, 1000L);
		
		// The send-code listener is attached only here, after the timer exists, so a tap can
		// always start the countdown.
		sendCodeButton.setOnClickListener(sendCodeClickListener);
	}
	
	private void initSmsSdk() {
		// The SDK must be initialised before an event handler is registered with it.
		SMSSDK.initSDK(this, appKey, appSecret);
		Log.i("smssdk", "开始初始化");
		smsEventHandler = new SmsEventRegistrar(this);
		SMSSDK.registerEventHandler(smsEventHandler);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		
		agreeButton = (Button) findViewById(R.id.head_back_button);
		backButton = (Button) findViewById(R.id.register_to_login);
		
		sendCodeButton = (Button) findViewById(R.id.send_code_button);
		
		phoneEdit = (EditText) findViewById(R.id.account_edit);
		
		codeEdit = (EditText) findViewById(R.id.code_edit);
		
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		
		// 注册信息补全
		nicknameEdit = (EditText) findViewById(R.id.user_name_edit);
		confirmEdit = (EditText) findViewById(R.id.confirm_password_edit);
		submitButton = (Button) findViewById(R.id.confirm_button);
		

		agreeButton.setOnClickListener(registerClickListener);
		backButton.setOnClickListener(loginClickListener);
		submitButton.setOnClickListener(submitClickListener);
		
		// Must come before initSmsSdk and initCountDownTimer, whose registrar and listeners use
		// these handlers.
		initHandlers();
		
		// 初始化短信SDK
		initSmsSdk();
		
		// 初始化倒计时
		initCountDownTimer();
		
		// 初始化简单的进度对话框
		initProgressDialog();
	}
	
	// 友盟统计
	@Override
	public void onPause() {
		super.onPause();
		// Unregistering on pause keeps SDK callbacks from reaching this activity while it is in
		// the background.
		SMSSDK.unregisterEventHandler(smsEventHandler);
		MobclickAgent.onPageEnd("RegisterActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers the handler that onCreate created, so it is never null here.
		SMSSDK.registerEventHandler(smsEventHandler);
		MobclickAgent.onPageStart("RegisterActivity");
		MobclickAgent.onResume(this);
	}
}
