/*
 * Handles the result of sending the verification code. Message 0 confirms delivery and leaves the
 * countdown running. Message 1 shows the error from obj and stops the countdown early. It then
 * returns submitButton to its clickable "获取验证码" (get code) state, as CountdownHandler does when
 * time runs out.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.selrivo.android.R;

/**
 * 验证代码的消息处理器
 */
class VerifyCodeHandler extends Handler {

	final ModifyEmailActivity activity;

	VerifyCodeHandler(final ModifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:// 验证码已经发送至目标邮箱
				activity.countdownText.setText("验证码已成功发送至目标邮箱");
				activity.countdownText.setVisibility(View.VISIBLE);
				break;
			case 1:// 验证码发送失败

				// obj must be a String here, or the cast throws ClassCastException.
				activity.countdownText.setText((String)msg.obj);
				activity.countdownText.setVisibility(View.VISIBLE);
				// 清除倒计时，使得按钮变成可发送验证码状态
				
				if (activity.countdownTask != null) {
					// The task and timer are cancelled and nulled so neither posts another tick,
					// and CountdownTask's own cleanup then skips them.
					activity.countdownTask.cancel();
					activity.countdownTask = null;
				}
				if (activity.countdownTimer != null) {
					activity.countdownTimer.cancel();
					activity.countdownTimer.purge();
					activity.countdownTimer = null;
				}
				activity.submitButton.setOnClickListener(activity.submitListener);
				
				activity.submitButton.setBackgroundResource(R.drawable.button_style);
				activity.submitButton
						.setTextColor(activity.getResources().getColor(R.color.button_text));
				activity.submitButton.setText("获取验证码");
				break;

		}
	}
}
