/*
 * Dialog button listener that starts a login. It dismisses the dialog, shows the activity's
 * progress dialog with a logging-in message, and runs LoginThread on a new thread with the
 * activity's verifyHandler.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

import cn.selrivo.android.network.LoginThread;

class LoginConfirmClickListener implements DialogInterface.OnClickListener
{
	final RegisterActivity activity;
	LoginConfirmClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.progressDialog.setMessage("正在登录中...");
		activity.progressDialog.show();
		// Both text fields are read here on the UI thread before the worker starts, so later edits
		// do not reach it.
		new Thread(new LoginThread(activity, activity.verifyHandler,
				activity.passwordEdit.getText().toString(),
				activity.nicknameEdit.getText().toString())).start();
	}
}
