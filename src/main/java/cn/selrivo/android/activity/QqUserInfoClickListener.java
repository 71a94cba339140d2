/*
 * Requests the QQ user's simple profile for ModifyInfoActivity and hands the reply to
 * QqUserInfoListener2.
 */
package cn.selrivo.android.activity;

import android.view.View;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;

class QqUserInfoClickListener implements View.OnClickListener {

	final ModifyInfoActivity activity;

	QqUserInfoClickListener(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The UserInfo is built before the login check, so LoginActivity.tencent must already
		// exist when this runs.
		UserInfo userInfo = new UserInfo(activity,
				LoginActivity.tencent.getQQToken());
		// The request is issued only if checkQqLogin passes; otherwise the click does nothing
		// further here.
		if (LoginActivity.checkQqLogin(activity)) {
			IUiListener listener = new QqUserInfoListener2(activity, activity,
					"get_simple_userinfo");
			userInfo.getUserInfo(listener);
		}
	}
}
