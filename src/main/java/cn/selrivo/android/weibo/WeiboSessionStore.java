/*
 * save writes all three fields in one edit, load rebuilds a token from them with empty strings and
 * 0 as defaults, and clear wipes the file. Each of them does nothing, or returns a fresh empty
 * token, when given a null context.
 */
package cn.selrivo.android.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo token (uid, access_token, expiry time) in one SharedPreferences file. Each
 * operation has two names used by different screens.
 */
public class WeiboSessionStore {

	private static final String PREFERENCES_NAME = "raying_weibo_preferences";

	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_TIME = "expires_time";

	public static void save(Context context, Oauth2AccessToken token) {
		// A null context or token leaves whatever is already stored untouched.
		if (context == null || token == null) {
			return;
		}
		// The three values go in one edit and one synchronous commit, so they are stored together.
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_UID, token.getUid())
				.putString(KEY_ACCESS_TOKEN, token.getToken())
				.putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
				.commit();
	}

	public static void saveToken(Context context, Oauth2AccessToken token) {
		save(context, token);
	}

	/** The stored token; an empty, invalid one when nothing is stored. */
	public static Oauth2AccessToken load(Context context) {
		// Created first so that a null context still yields a token rather than null.
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (context == null) {
			return token;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		token.setUid(prefs.getString(KEY_UID, ""));
		token.setToken(prefs.getString(KEY_ACCESS_TOKEN, ""));
		token.setExpiresTime(prefs.getLong(KEY_EXPIRES_TIME, 0));
		return token;
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		return load(context);
	}

	public static void clear(Context context) {
		if (context == null) {
			return;
		}
		// clear removes every key in this preferences file, not only the three token keys.
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static void clearAccessToken(Context context) {
		clear(context);
	}
}
