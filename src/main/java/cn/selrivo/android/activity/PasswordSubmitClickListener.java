/*
 * Validates the password form and, if it passes, starts the password-update request. Each empty
 * field gets the error background and a prompt, and each filled one is reset. Cross-field checks
 * run only when both new fields are filled, and any failure leaves isPassed false so nothing is
 * sent.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.UpdatePasswordThread;

class PasswordSubmitClickListener implements View.OnClickListener {
	
	private final ModifyPasswordActivity activity;
	
	PasswordSubmitClickListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String oldPwd = activity.oldPasswordEdit.getText().toString();
		String newPwd = activity.newPasswordEdit.getText().toString();
		String confirm = activity.confirmPasswordEdit.getText().toString();
		boolean isPassed = true;
		// The previous message is cleared so that only this attempt's result is shown.
		activity.hintText.setText("");
		activity.hintText.setVisibility(View.GONE);
		if ("".equals(oldPwd)) {
			activity.oldPasswordEdit.setBackgroundResource(R.drawable.login_item_selector);
			// Padding is set again after every background change because replacing the background
			// can replace the view's padding with the drawable's.
			activity.oldPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.oldPasswordEdit.setHint("请输入原密码");
			isPassed = false;
		} else {
			activity.oldPasswordEdit.setBackgroundResource(R.drawable.item_selector);
			activity.oldPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.oldPasswordEdit.setHint("");
		}
		if ("".equals(newPwd)) {
			activity.newPasswordEdit.setBackgroundResource(R.drawable.login_item_selector);
			activity.newPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.newPasswordEdit.setHint("请输入新密码");
			isPassed = false;
		} else {
			activity.newPasswordEdit.setBackgroundResource(R.drawable.item_selector);
			activity.newPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.newPasswordEdit.setHint("");
		}
		if ("".equals(confirm)) {
			activity.confirmPasswordEdit.setBackgroundResource(R.drawable.login_item_selector);
			activity.confirmPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.confirmPasswordEdit.setHint("请确认新密码");
			isPassed = false;
		} else {
			activity.confirmPasswordEdit.setBackgroundResource(R.drawable.item_selector);
			activity.confirmPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.confirmPasswordEdit.setHint("");
		}
		// With either new field empty, that field's own prompt already explains the failure, so no
		// comparison is made.
		if ("".equals(newPwd) || "".equals(confirm)) {
			;
		} else if (!newPwd.equals(confirm)) {
			activity.newPasswordEdit.setBackgroundResource(R.drawable.login_item_selector);
			activity.confirmPasswordEdit.setBackgroundResource(R.drawable.login_item_selector);
			activity.newPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.confirmPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.hintText.setText("两次输入的密码不一致");
			activity.hintText.setVisibility(View.VISIBLE);
			isPassed = false;
		} else if (newPwd.equals(oldPwd)) {
			activity.newPasswordEdit.setBackgroundResource(R.drawable.item_selector);
			activity.confirmPasswordEdit.setBackgroundResource(R.drawable.item_selector);
			activity.newPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.confirmPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.hintText.setText("您输入的新密码与旧密码相同，无需修改");
			activity.hintText.setVisibility(View.VISIBLE);
			isPassed = false;
		} else {
			activity.newPasswordEdit.setBackgroundResource(R.drawable.item_selector);
			activity.confirmPasswordEdit.setBackgroundResource(R.drawable.item_selector);
			activity.newPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.confirmPasswordEdit.setPadding(activity.editPaddingLeft, 0, activity.editPaddingLeft, 0);
			activity.hintText.setVisibility(View.GONE);
		}
		
		if (isPassed) {
			// Removing the listener stops repeat submissions while the thread runs;
			// PasswordChangeHandler re-attaches it when a reply arrives.
			activity.submitButton.setOnClickListener(null);
			// The stored user id must be numeric text, or Integer.parseInt throws
			// NumberFormatException on the UI thread.
			new Thread(new UpdatePasswordThread(activity, activity.handler, Integer.parseInt(RingApplication.currentUser.getUserId()), oldPwd, newPwd)).start();;
		}
	}
}
