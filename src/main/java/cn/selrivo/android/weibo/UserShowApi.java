/*
 * show sends a GET to users/show with the uid as decimal text and the token's text, read at call
 * time; AsyncWeiboRunner delivers the reply to the listener.
 */
package cn.selrivo.android.weibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Weibo OpenAPI users/show: the profile of a user, as raw JSON to the listener's onComplete.
 */
public class UserShowApi {

	private static final String URL = "https://api.weibo.com/2/users/show.json";

	private Oauth2AccessToken accessToken;

	public UserShowApi(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void show(long uid, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.put("uid", String.valueOf(uid));
		params.put("access_token", accessToken.getToken());
		AsyncWeiboRunner.request(URL, params, "GET", listener);
	}

	/**
	 * A second name for show.
	 */
	public void showUser(long uid, RequestListener listener) {
		show(uid, listener);
	}
}
