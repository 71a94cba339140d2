/*
 * When submit is clicked, validates the three inputs on ModifyEmailActivity. Only if all pass does
 * it start UpdateEmailTask on a new thread with the current user's id. Each field is checked on
 * its own, so one click marks every bad field, not just the first. Replies go to sendCodeHandler,
 * and getCodeButton stays detached until a handler restores it.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.UpdateEmailTask;
import cn.selrivo.android.util.EmailValidator;

/**
 * 提交按钮的监听器
 */
class ModifyEmailSubmitListener implements View.OnClickListener {

	final ModifyEmailActivity activity;

	ModifyEmailSubmitListener(final ModifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String password = activity.emailInput.getText().toString();
		String code = activity.codeInput.getText().toString().trim();
		String name = activity.newEmailInput.getText().toString().trim();
		// Starts true, and each failing check clears it; no check sets it back, so any single
		// failure blocks sending.
		boolean legal = true;// 是否所有输入均合法
		// 清空错误提示条
		activity.countdownText.setText("");
		activity.countdownText.setVisibility(View.GONE);
		// emailInput's text, held in password, is not trimmed, so a value of only spaces passes
		// this check.
		if ("".equals(password)) {// 为空
			activity.emailInput.setBackgroundResource(R.drawable.input_error);
			// setPadding follows each setBackgroundResource because setting a background drawable
			// can replace the view's padding with the drawable's own.
			activity.emailInput.setPadding(activity.defaultPadding, 0, activity.defaultPadding, 0);
			activity.emailInput.setHint("请输入密码");
			legal = false;
		} else {
			activity.emailInput.setBackgroundResource(R.drawable.input_custom);
			activity.emailInput.setPadding(activity.defaultPadding, 0, activity.defaultPadding, 0);
			activity.emailInput.setHint("");
		}

		// codeInput is checked as an email address: first for emptiness, then for format with
		// EmailValidator.
		if ("".equals(code)) {// 为空
			activity.codeInput.setBackgroundResource(R.drawable.input_error);
			activity.codeInput.setPadding(activity.defaultPadding, 0, activity.defaultPadding, 0);
			// Clearing the text makes the hint visible when the trimmed input was only spaces.
			activity.codeInput.setText("");
			activity.codeInput.setHint("请输入邮箱");
			legal = false;
		} else if (!EmailValidator.isValid(code)) {// 格式不正确
			activity.codeInput.setBackgroundResource(R.drawable.input_error);
			activity.codeInput.setPadding(activity.defaultPadding, 0, activity.defaultPadding, 0);
			// A bad format keeps the typed text so the user can correct it, and the error goes to
			// a toast instead of the hint.
			Toast.makeText(activity, "请输入格式正确的邮箱", Toast.LENGTH_SHORT).show();
			legal = false;
		} else {
			activity.codeInput.setBackgroundResource(R.drawable.input_custom);
			activity.codeInput.setPadding(activity.defaultPadding, 0, activity.defaultPadding, 0);
			activity.codeInput.setHint("");
		}

		// newEmailInput's trimmed text, held in name, must be non-empty; its hint asks for the
		// verification code.
		if ("".equals(name)) {// 为空
			activity.newEmailInput.setBackgroundResource(R.drawable.input_error);
			activity.newEmailInput.setPadding(activity.defaultPadding, 0, activity.defaultPadding, 0);
			activity.newEmailInput.setText("");
			activity.newEmailInput.setHint("请输入验证码");
			legal = false;
		} else {
			activity.newEmailInput.setBackgroundResource(R.drawable.input_custom);
			activity.newEmailInput.setPadding(activity.defaultPadding, 0, activity.defaultPadding, 0);
			activity.newEmailInput.setHint("");
		}

		// getCodeButton is detached before the thread starts, so it cannot be used while the
		// request runs.
		if (legal) {// 所有输入合法后才发送
			activity.getCodeButton.setOnClickListener(null);
			// Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
			// integer.
			new Thread(new UpdateEmailTask(activity, activity.sendCodeHandler,
					Integer.parseInt(RingApplication.currentUser.getUserId()), password,
					code, name)).start();
		}
	}
}
