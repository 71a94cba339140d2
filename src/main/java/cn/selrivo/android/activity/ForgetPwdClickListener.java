/*
 * Click handler on the login screen that opens the forgot-password screen and finishes the login
 * activity, so back does not return to it.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class ForgetPwdClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ForgetPwdClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到忘记密码页面
		Intent intent = new Intent(activity, ForgetPwdActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
