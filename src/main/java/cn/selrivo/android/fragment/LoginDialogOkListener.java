/*
 * Dialog button listener that dismisses the dialog, then opens LoginActivity.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import cn.selrivo.android.activity.LoginActivity;

/**
 * 
 * 对话框按钮的点击监听器
 * 
 * @see BottomNavHomeFragment
 */
class LoginDialogOkListener implements android.content.DialogInterface.OnClickListener {
	final BottomNavHomeFragment fragment;
	
	LoginDialogOkListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed before the login screen starts, so it is no longer showing when the
		// user comes back to the fragment.
		dialog.dismiss();
		Intent intent = new Intent(BottomNavHomeFragment.context, LoginActivity.class);
		fragment.startActivity(intent);
	}

}
