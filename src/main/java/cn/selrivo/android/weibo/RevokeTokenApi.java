/*
 * revokeToken sends a POST to revokeoauth2 with the token's text, read when the call is made;
 * AsyncWeiboRunner runs the request and hands the reply to the given RequestListener.
 */
package cn.selrivo.android.weibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Weibo OAuth2 revokeoauth2: withdraws the token; the reply is {"result":"true"} on success.
 */
public class RevokeTokenApi {

	private static final String URL = "https://api.weibo.com/oauth2/revokeoauth2";

	private Oauth2AccessToken accessToken;

	public RevokeTokenApi(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void revokeToken(RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.put("access_token", accessToken.getToken());
		AsyncWeiboRunner.request(URL, params, "POST", listener);
	}
}
