/*
 * Weibo login button. It creates a new SsoHandler from the activity's auth info, stores it on the
 * activity, and starts authorization that reports to a WeiboLoginListener.
 */
package cn.selrivo.android.activity;

import android.view.View;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

class WeiboLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	WeiboLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ssoHandler = new SsoHandler(activity, activity.weiboAuth);
		activity.ssoHandler.authorize(new WeiboLoginListener(activity));
	}
}
