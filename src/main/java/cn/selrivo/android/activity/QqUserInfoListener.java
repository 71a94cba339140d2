/*
 * After QQ login succeeds, saves the token through the activity. If the QQ session then checks
 * out, it requests the user's profile with a QqLoginUiListener.
 */
package cn.selrivo.android.activity;

import com.tencent.connect.UserInfo;

import org.json.JSONObject;

class QqUserInfoListener extends QqBaseUiListener {
	final LoginActivity activity;

	QqUserInfoListener(LoginActivity activity) {
		super(activity);

		this.activity = activity;
	}

	@Override
	protected void onInfoReceived(JSONObject response) {
		activity.saveQqToken(response);

		// The UserInfo is built before the login check, but it is only queried when checkQqLogin
		// passes.
		UserInfo info = new UserInfo(activity, LoginActivity.tencent.getQQToken());
		if (LoginActivity.checkQqLogin(activity)) {
			info.getUserInfo(new QqLoginUiListener(activity, activity, "get_simple_userinfo"));
		}
	}
}
