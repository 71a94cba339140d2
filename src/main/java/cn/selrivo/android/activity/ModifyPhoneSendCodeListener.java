/*
 * Checks the number typed into codeEdit. If it passes, the listener disables the send button,
 * starts a 60-second countdown on a Timer and asks SMSSDK for a code under country code 86. The
 * CountdownTask2 it schedules updates the activity's countdown fields and reports each tick
 * through the activity's submitHandler, which later puts the button's listener back.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.util.EmailValidator;
import cn.smssdk.SMSSDK;

import java.util.Timer;

class ModifyPhoneSendCodeListener implements View.OnClickListener {

	final ModifyPhoneActivity activity;

	ModifyPhoneSendCodeListener(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The flag starts true and each failed check clears it, so only a non-empty number
		// accepted by EmailValidator.isPhoneNumber is sent.
		boolean is_rightful = true;
		activity.countdownText.setText("");
		activity.countdownText.setVisibility(View.GONE);

		String new_phone = (activity.codeEdit.getText()).toString().trim();
		if ("".equals(new_phone)) {
			is_rightful = false;
			activity.codeEdit.setBackgroundResource(R.drawable.text_field);
			activity.codeEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			// An empty entry is cleared and shown a hint, while a malformed one keeps its text and
			// gets a toast instead.
			activity.codeEdit.setText("");
			activity.codeEdit.setHint("请输入手机号");
		} else if (EmailValidator.isPhoneNumber(new_phone)) {
			activity.codeEdit.setBackgroundResource(R.drawable.text_field_);
			activity.codeEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.codeEdit.setHint("");
		} else {
			is_rightful = false;
			activity.codeEdit.setBackgroundResource(R.drawable.text_field);
			activity.codeEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			Toast.makeText(activity, "请输入格式正确的手机号", Toast.LENGTH_SHORT).show();
		}

		if (is_rightful) {
			activity.sendCodeButton.setBackgroundColor(activity.getResources().getColor(
					R.color.text_not_set));
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.hyperlink_text));
			// With no listener, repeat sends are blocked until the countdown's finish message sets
			// one again.
			activity.sendCodeButton.setOnClickListener(null);
			// 60 second resend countdown, ticking once per second
			activity.countdownSeconds = 60;
			// The task gets this listener so it can reach the activity through owner.activity.
			activity.countdownTask = new CountdownTask2(this);
			// A daemon Timer does not keep the process alive; the first tick comes after 1000 ms.
			activity.countdownTimer = new Timer(true);
			activity.countdownTimer.schedule(activity.countdownTask, 1000L, 1000L);
			// The country code is fixed at 86, so only the national number is passed.
			SMSSDK.getVerificationCode("86", new_phone);
			Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
			Log.i("ModifyPhoneActivity", "验证码已发送");
		}
	}
}
