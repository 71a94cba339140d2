/*
 * Builds a new confirmation dialog with the fragment's context on each click. Nothing is changed
 * here: the logout runs only in LogoutDialogListener when 确定 is pressed, and 取消 goes to
 * DismissDialogListener.
 */
package cn.selrivo.android.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * Logout button: asks first, the positive button does the logout.
 */
class LogoutClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	LogoutClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.context);
		dialog.setTitle("提示");
		dialog.setMessage("确定注销吗？");
		dialog.setPositiveButton("确定", new LogoutDialogListener(fragment));
		dialog.setNegativeButton("取消", new DismissDialogListener(fragment));
		dialog.create().show();
	}
}
