/*
 * Shows a sent notice in countdownText when a message with what 0 arrives; it ignores every other
 * what value.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ModifyPhoneSentHandler extends Handler {

	final ModifyPhoneActivity activity;

	ModifyPhoneSentHandler(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.countdownText.setText("验证码已成功发送至目标邮箱");
			activity.countdownText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
