/*
 * Dialog button handler that just dismisses its own dialog and leaves the teacher screen as it is.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

/**
 * 对话框的“残忍拒绝”的点击事件监听器，点击直接关闭对话框
 * 
 */
class TeacherDialogDismissListener implements android.content.DialogInterface.OnClickListener {

	TeacherDialogDismissListener(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final TeacherActivity activity;

}
