/*
 * Dialog button listener that closes the current dialog and calls fragment.showUpdateDialog, so
 * the update prompt appears again.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

/**
 * 对话框按钮的点击监听器，关闭对话框后重新显示更新对话框
 * 
 * @see BottomNavHomeFragment
 */
class RetryDialogListener implements android.content.DialogInterface.OnClickListener {
	final BottomNavHomeFragment fragment;
	
	RetryDialogListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.showUpdateDialog();
	}
}
