/*
 * Login button handler. It rejects an empty username or password with a toast; otherwise it shows
 * a progress dialog and starts LoginThread, which reports through the activity's handler.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.network.LoginThread;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String username = activity.usernameInput.getText().toString();
		String password = activity.passwordInput.getText().toString();
		// 简单检查
		if (username == null || username.equals("") || password == null || password.equals("")) {
			Toast.makeText(activity, "用户名或者密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// 弹登录框
			activity.progressDialog = ProgressDialog.show(activity, "提示", "正在登录，请稍候...");
			activity.progressDialog.setOnKeyListener(activity.keyListener);

			// 既然用户名或者密码不为空，就可以登录了
			new Thread(new LoginThread(activity, activity.handler, username, password)).start();
		}
	}
}
