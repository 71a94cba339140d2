/*
 * Handles the reply to a Weibo unbind request for LoginActivity. Only a JSON reply whose result is
 * "true", in any letter case, clears the stored session and confirms. Other replies, empty
 * responses and parse errors show nothing, while a request exception shows the failure toast.
 */
package cn.selrivo.android.activity;

import android.text.TextUtils;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.weibo.WeiboSessionStore;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博解绑回调消息监听器
 */
class WeiboUnbindListener implements RequestListener {
	final LoginActivity activity;

	WeiboUnbindListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				// getString throws JSONException if result is missing, and the catch below handles
				// it.
				if ("true".equalsIgnoreCase(json.getString("result"))) {
					// 清除保存的Token
					WeiboSessionStore.clear(activity);
					Toast.makeText(activity, R.string.unbind_success, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, R.string.unbind_failed, Toast.LENGTH_LONG).show();
	}
}
