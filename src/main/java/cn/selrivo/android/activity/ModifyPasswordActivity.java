/*
 * Password-change screen. onCreate binds three password fields, a hint text, a back button and a
 * submit button, then creates the handler that receives the change result. Click handling sits in
 * listener objects built with this activity, which read its package-visible fields and handler.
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

public class ModifyPasswordActivity extends Activity {

	private ImageButton backButton;
	Button submitButton;
	EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	TextView hintText;

	Handler handler;

	/**
	 * Stays -1 until onCreate copies the old-password field's left padding into it.
	 */
	int editPaddingLeft = -1;

	View.OnClickListener submitClickListener = new PasswordSubmitClickListener(
			this);
	private View.OnClickListener backClickListener = new CancelClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password_activity);
		backButton = (ImageButton) findViewById(R.id.back_button);
		submitButton = (Button) findViewById(R.id.confirm_button);
		oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
		hintText = (TextView) findViewById(R.id.hint_text);

		editPaddingLeft = oldPasswordEdit.getPaddingLeft();

		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(submitClickListener);

		// Created after the listeners are attached, so it is only reached once a submission is in
		// progress.
		handler = new PasswordChangeHandler(this);

	}

	/**
	 * Analytics page tracking, paired start and end.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ModifyPasswordActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ModifyPasswordActivity");
		MobclickAgent.onResume(this);
	}

}
