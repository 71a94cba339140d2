/*
 * QQ login button handler. It creates the shared Tencent instance on first use and starts login
 * with the "all" scope, reporting to the activity's qqUiListener.
 */
package cn.selrivo.android.activity;

import android.view.View;

import com.tencent.tauth.Tencent;

class QqLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	QqLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The instance is static on LoginActivity, so later clicks and LoginResultHandler's logout
		// reuse the same one.
		if (null == LoginActivity.tencent) {
			LoginActivity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		}

		LoginActivity.tencent.login(activity, "all", activity.qqUiListener);
	}
}
