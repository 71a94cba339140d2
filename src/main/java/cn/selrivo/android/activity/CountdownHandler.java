/*
 * Applies countdown updates to ModifyEmailActivity's submitButton on the looper of the thread that
 * created it, so a background thread can drive the button by sending messages. Message 1 shows the
 * remaining seconds; message 2 re-enables the button and restores its normal look.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;

import cn.selrivo.android.R;

/**
 * 倒计时的消息处理器
 */
class CountdownHandler extends Handler {

	final ModifyEmailActivity activity;

	CountdownHandler(final ModifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		// For what 1, obj carries the remaining seconds; 60 shows "60秒后可重新发送", meaning resend is
		// possible after 60 seconds.
		case 1:
			activity.submitButton.setText(msg.obj + "秒后可重新发送");
			break;
		case 2:
			// Reattaching submitListener undoes the null listener set while counting down, so the
			// button accepts clicks again.
			activity.submitButton.setOnClickListener(activity.submitListener);
			activity.submitButton.setBackgroundResource(R.drawable.button_style);
			activity.submitButton
					.setTextColor(activity.getResources().getColor(R.color.button_text));
			activity.submitButton.setText("获取验证码");
		}
	}
}
