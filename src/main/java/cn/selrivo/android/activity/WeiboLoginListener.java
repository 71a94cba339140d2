/*
 * Receives the Weibo OAuth result for LoginActivity. A valid token is saved through
 * WeiboSessionStore. The user's profile is then requested with weiboRequestListener while a
 * progress dialog waits. An invalid token, a cancel or an exception only shows a toast.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.weibo.UserShowApi;
import cn.selrivo.android.weibo.WeiboSessionStore;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博认证授权回调类，登录认证完成后，该类的回调方法会被调用。
 */
class WeiboLoginListener implements WeiboAuthListener {

	final LoginActivity activity;

	WeiboLoginListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);

		// parseAccessToken only reads the bundle, so the token's validity is checked here rather
		// than assumed.
		if (activity.weiboToken.isSessionValid()) {
			// 保存 Token
			WeiboSessionStore.save(activity, activity.weiboToken);
			Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();

			activity.userProfile = new UserShowApi(activity.weiboToken);
			// The uid must parse as a long, or NumberFormatException is thrown before the dialog
			// appears.
			activity.userProfile.show(Long.parseLong(activity.weiboToken.getUid()), activity.weiboRequestListener);
			activity.progressDialog = ProgressDialog.show(activity, "提示", "正在登录，请稍候...");
			activity.progressDialog.setOnKeyListener(activity.keyListener);
		} else {
			// Even a failed session can carry an authorization code, which is appended to the
			// message when present.
			String code = values.getString("code");
			String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

}
