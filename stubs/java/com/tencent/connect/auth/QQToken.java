// Stand-in for the Tencent QQ SDK's QQToken: the signed-in session (token, openid, expiry time).
package com.tencent.connect.auth;

public class QQToken {
	String accessToken;
	String openId;
	long expiresAt;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token, String expiresInSeconds) {
		accessToken = token;
		long now = System.currentTimeMillis();
		long seconds;
		try {
			seconds = Long.parseLong(expiresInSeconds);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		if (seconds <= 0) {
			expiresAt = 0;
		} else if (seconds > (Long.MAX_VALUE - now) / 1000L) {
			expiresAt = Long.MAX_VALUE;
		} else {
			expiresAt = now + seconds * 1000L;
		}
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}
}
