/*
 * Applies countdown messages to the activity's send-code button on this handler's thread. what 1
 * shows the seconds left, what 2 makes the button usable again, and any other value is ignored.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;

import cn.selrivo.android.R;

class ModifyPhoneCountdownHandler extends Handler {

	final ModifyPhoneActivity activity;

	ModifyPhoneCountdownHandler(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj holds the remaining seconds, so 42 shows "42秒后可重新发送".
			activity.sendCodeButton.setText(msg.obj + "秒后可重新发送");
			break;
		case 2:
			// countdown finished: make the button clickable again
			activity.sendCodeButton.setOnClickListener(activity.submitClickListener);
			activity.sendCodeButton.setBackgroundResource(R.drawable.btn_selector);
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.white));
			activity.sendCodeButton.setText("获取验证码");
			break;
		default:
			break;
		}
	}
}
