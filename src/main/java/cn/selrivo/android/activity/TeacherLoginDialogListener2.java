/*
 * Positive-button handler for the login prompt. It dismisses the dialog and opens the login
 * screen, leaving the teacher screen underneath it.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 去往登录页面对话框的确认按钮监听器，点击后跳转到登录页面
 * 
 */
class TeacherLoginDialogListener2 implements android.content.DialogInterface.OnClickListener {

	TeacherLoginDialogListener2(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	final TeacherActivity activity;

}
