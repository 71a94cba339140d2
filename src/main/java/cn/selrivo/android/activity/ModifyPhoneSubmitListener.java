/*
 * Checks the password, new phone and code fields of the phone-change form. If all three pass, it
 * disables the submit button and starts an UpdatePhoneThread with the current user's id. That
 * thread reports back through the activity's sendCodeHandler. Each field is checked on its own, so
 * one click marks every faulty field at once.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.UpdatePhoneThread;
import cn.selrivo.android.util.EmailValidator;

class ModifyPhoneSubmitListener implements View.OnClickListener {

	final ModifyPhoneActivity activity;

	ModifyPhoneSubmitListener(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean is_rightful = true;
		// The password is used untrimmed, while the number and the code are trimmed.
		String password = (activity.passwordEdit.getText()).toString();
		// The new number is read from codeEdit and the verification code from phoneEdit.
		String new_phone = (activity.codeEdit.getText()).toString().trim();
		String code = (activity.phoneEdit.getText()).toString().trim();
		activity.countdownText.setText("");
		activity.countdownText.setVisibility(View.GONE);

		// The flag only ever goes from true to false, so the later checks still run and style
		// their fields after an earlier failure.
		if ("".equals(password)) {
			is_rightful = false;
			activity.passwordEdit.setBackgroundResource(R.drawable.text_field);
			activity.passwordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.passwordEdit.setHint("请输入密码");
		} else {
			activity.passwordEdit.setBackgroundResource(R.drawable.text_field_);
			activity.passwordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.passwordEdit.setHint("");
		}

		if ("".equals(new_phone)) {
			is_rightful = false;
			activity.codeEdit.setBackgroundResource(R.drawable.text_field);
			activity.codeEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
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

		if ("".equals(code)) {
			is_rightful = false;
			activity.phoneEdit.setBackgroundResource(R.drawable.text_field);
			activity.phoneEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.phoneEdit.setText("");
			activity.phoneEdit.setHint("请输入验证码");
		} else {
			activity.phoneEdit.setBackgroundResource(R.drawable.text_field_);
			activity.phoneEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.phoneEdit.setHint("");
		}

		if (is_rightful) {
			// Removing the listener stops a second submit while the update thread runs.
			activity.submitButton.setOnClickListener(null);
			Log.i("ModifyPhoneActivity", "开始更新电话号码");
			// Integer.parseInt throws NumberFormatException if the user id is not a plain decimal
			// integer, such as "12a".
			new Thread(new UpdatePhoneThread(activity, activity.sendCodeHandler, Integer.parseInt(RingApplication.currentUser.getUserId()),
					password, new_phone, code)).start();
		}
	}
}
