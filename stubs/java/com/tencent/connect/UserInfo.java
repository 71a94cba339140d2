// Stand-in for the Tencent QQ SDK's UserInfo: answers the profile of the signed-in openid with values of its own
// making (nickname from the openid, avatar served by the backend stand-in).
package com.tencent.connect;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import cn.selrivo.android.util.ServerConfig;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
	private static final String[] PROVINCES = { "北京", "上海", "湖北" };
	private static final String[] CITIES = { "海淀", "徐汇", "武汉" };

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		String openId = token == null ? null : token.getOpenId();
		if (openId == null || token.getAccessToken() == null) {
			listener.onError(new UiError("请先登录QQ"));
			return;
		}
		int place = (openId.hashCode() & 0x7fffffff) % PROVINCES.length;
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())));
			response.put("gender", "男");
			response.put("province", PROVINCES[place]);
			response.put("city", CITIES[place]);
			response.put("figureurl_qq_2", "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path
					+ "/images/avatar/qq.png");
		} catch (JSONException e) {
			listener.onError(new UiError(e.toString()));
			return;
		}
		listener.onComplete(response);
	}
}
