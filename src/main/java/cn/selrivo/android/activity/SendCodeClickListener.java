/*
 * Sends an email verification code for ModifyEmailActivity. After validating the email in
 * codeInput, it locks submitButton and starts a 60-second CountdownTask on a daemon Timer. It also
 * starts SendAuthCodeTask on a new thread, which reports to verifyCodeHandler. The countdown
 * begins before the send result is known, and VerifyCodeHandler stops it early if sending fails.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.SendAuthCodeTask;
import cn.selrivo.android.util.EmailValidator;

import java.util.Timer;

/**
 * 发送验证码按钮的监听器
 */
class SendCodeClickListener implements View.OnClickListener {

	final ModifyEmailActivity activity;

	SendCodeClickListener(final ModifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The input is trimmed, so a value of only spaces counts as empty.
		String code = activity.codeInput.getText().toString().trim();
		boolean legal = true;// 是否输入合法
		// 清空错误提示条
		activity.countdownText.setText("");
		activity.countdownText.setVisibility(View.GONE);
		if ("".equals(code)) {// 为空
			activity.codeInput.setBackgroundResource(R.drawable.input_error);
			activity.codeInput.setPadding(activity.defaultPadding, 0, activity.defaultPadding, 0);
			// Clearing the text lets the hint show when the input was only spaces.
			activity.codeInput.setText("");
			activity.codeInput.setHint("请输入邮箱");
			legal = false;
		} else if (!EmailValidator.isValid(code)) {// 格式不正确
			activity.codeInput.setBackgroundResource(R.drawable.input_error);
			activity.codeInput.setPadding(activity.defaultPadding, 0, activity.defaultPadding, 0);
			Toast.makeText(activity, "请输入格式正确的邮箱", Toast.LENGTH_SHORT).show();
			legal = false;
		} else {
			activity.codeInput.setBackgroundResource(R.drawable.input_custom);
			activity.codeInput.setPadding(activity.defaultPadding, 0, activity.defaultPadding, 0);
			activity.codeInput.setHint("");
		}

		if (legal) {// 输入不正确则不变
			// A plain gray color replaces the button drawable until button_style is restored when
			// the countdown ends or the send fails.
			activity.submitButton.setBackgroundColor(activity.getResources().getColor(R.color.gray_text));
			activity.submitButton.setTextColor(activity.getResources().getColor(
					R.color.white_text));
			
			activity.submitButton.setOnClickListener(null);// 失效
			// The count is set before scheduling so the first tick posts 60.
			activity.countdownSeconds = 60;// 设置计数器
			activity.countdownTask = new CountdownTask(this);
			// A daemon thread does not keep the process alive; the schedule below runs first after
			// one second and then every second.
			activity.countdownTimer = new Timer(true);
			activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);

			// Integer.parseInt throws NumberFormatException if the current user id is not a
			// decimal integer.
			new Thread(new SendAuthCodeTask(activity, activity.verifyCodeHandler,
					Integer.parseInt(RingApplication.currentUser.getUserId()), code)).start();
		}

	}
}
