/*
 * Base callback for the QQ SDK. Cancel and error show a toast and close the MessageUtil dialog. A
 * non-null, non-empty JSON response is passed to onInfoReceived, which subclasses override.
 */
package cn.selrivo.android.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import cn.selrivo.android.ui.MessageUtil;

/**
 * QQ登录回调监听类
 * 
 */
class QqBaseUiListener implements IUiListener {
	final LoginActivity activity;

	QqBaseUiListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		MessageUtil.showToast(activity, "onCancel: ");
		MessageUtil.dismissDialog();
	}

	@Override
	public void onComplete(Object response) {
		if (null == response) {
			MessageUtil.showAlert(activity, "返回为空", "登录失败");
			return;
		}
		// The cast assumes the SDK delivers a JSONObject; an empty object is treated as a failure,
		// the same as null.
		JSONObject jsonResponse = (JSONObject) response;
		if (null != jsonResponse && jsonResponse.length() == 0) {
			MessageUtil.showAlert(activity, "返回为空", "登录失败");
			return;
		}
		onInfoReceived((JSONObject) response);
	}

	/**
	 * Empty here, so a plain instance ignores successful responses; QqUserInfoListener overrides
	 * it.
	 */
	protected void onInfoReceived(JSONObject response) {

	}

	@Override
	public void onError(UiError e) {
		MessageUtil.showToast(activity, "onError: " + e.errorDetail);
		MessageUtil.dismissDialog();
	}
}
