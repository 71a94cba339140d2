// Stand-in for the Sina Weibo SDK's WeiboException: the error of a sign-in or an OpenAPI request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
