/*
 * Starts a QQ login from ModifyInfoActivity. On first use it creates the shared static
 * LoginActivity.tencent, and later clicks reuse that instance. Login results go to
 * activity.qqListener.
 */
package cn.selrivo.android.activity;

import android.view.View;

import com.tencent.tauth.Tencent;

class QqLoginClickListener2 implements View.OnClickListener {

	final ModifyInfoActivity activity;

	QqLoginClickListener2(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (LoginActivity.tencent == null) {
			LoginActivity.tencent = Tencent.createInstance(
					"YOUR_QQ_APP_ID", activity);
		}
		// Requests the "all" permission scope.
		LoginActivity.tencent.login(activity, "all", activity.qqListener);
	}
}
