// Stand-in for the Tencent QQ SDK's UiError: the error a listener receives.
package com.tencent.tauth;

public class UiError {
	public String errorDetail;

	public UiError(String errorDetail) {
		this.errorDetail = errorDetail;
	}
}
