/*
 * Starts Weibo single sign-on for the profile screen when the bind button is tapped, keeping the
 * new SsoHandler on the activity and authorizing with its weiboAuth.
 */
package cn.selrivo.android.activity;

import android.view.View;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

class WeiboBindClickListener implements View.OnClickListener {
	final ModifyInfoActivity activity;

	WeiboBindClickListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The bind outcome goes to WeiboLoginListener2.
		activity.ssoHandler = new SsoHandler(activity, activity.weiboAuth);
		activity.ssoHandler.authorize(new WeiboLoginListener2(activity));
	}
}
