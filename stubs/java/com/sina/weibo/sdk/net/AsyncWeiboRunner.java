// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner: as part of the Weibo sign-in stand-in it answers the OpenAPI
// requests the app makes itself (no network): the user profile from the uid, and token revocation. The answer is
// made on a new thread and handed to the listener on the main thread, where the app's listeners touch their views.
package com.sina.weibo.sdk.net;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;

import cn.selrivo.android.util.ServerConfig;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {

	public static void request(final String url, final WeiboParameters params, final String httpMethod,
			final RequestListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response = null;
				WeiboException error = null;
				if (url != null && url.endsWith("users/show.json")) {
					try {
						response = showUser(Long.parseLong(params.get("uid")));
					} catch (NumberFormatException e) {
						error = new WeiboException("invalid uid: " + params.get("uid"));
					} catch (JSONException e) {
						error = new WeiboException(e.getMessage());
					}
				} else if (url != null && url.endsWith("revokeoauth2")) {
					response = "{\"result\":\"true\"}";
				} else {
					error = new WeiboException("not available: " + url);
				}
				final String answer = response;
				final WeiboException failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (failure != null) {
							listener.onWeiboException(failure);
						} else {
							listener.onComplete(answer);
						}
					}
				});
			}
		}).start();
	}

	private static String showUser(long uid) throws JSONException {
		String name = "微博用户" + (uid % 100000);
		JSONObject user = new JSONObject();
		user.put("id", uid);
		user.put("screen_name", name);
		user.put("name", name);
		user.put("gender", "m");
		user.put("description", name + "的微博");
		user.put("avatar_large", "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
				+ "/images/avatar/weibo.png");
		user.put("followers_count", uid % 1000);
		user.put("friends_count", uid % 300);
		return user.toString();
	}
}
