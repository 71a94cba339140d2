/*
 * Used by the login activity for the Weibo profile response. The hand-off to ThirdPartyLoginThread
 * uses the token saved on the activity, and each failure path also shows a toast with the cause.
 */
package cn.selrivo.android.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.LogUtil;

import cn.selrivo.android.network.ThirdPartyLoginThread;
import cn.selrivo.android.weibo.WeiboUser;

/**
 * Profile response for Weibo login. A non-empty, parseable response starts third-party login with
 * the token, uid and screen name; any failure closes the login progress dialog.
 */
class WeiboRequestListener implements RequestListener {
	final LoginActivity activity;

	WeiboRequestListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		// An empty or null response counts as a failed login, and a parse failure shows up only as
		// a null WeiboUser.
		if (!TextUtils.isEmpty(response)) {
			LogUtil.i("LoginActivity", response);
			// 将JSON串解析成WeiboUser对象
			WeiboUser weiboUser = WeiboUser.parse(response);

			if (weiboUser != null) {
				// 第三方账号登录
				new Thread(new ThirdPartyLoginThread(activity, activity.handler, activity.weiboToken.getToken(),
						activity.weiboToken.getUid(), weiboUser.name)).start();
			} else {
				activity.progressDialog.dismiss();
				Toast.makeText(activity, "获取微博信息失败，登录不成功：" + response, Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "获取微博信息失败，登录不成功：" + "reponse is empty", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// A request exception ends the login the same way as an empty response.
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "获取微博信息失败，登录不成功：" + e.toString(), Toast.LENGTH_SHORT).show();
	}
}
