/*
 * Receives the QQ profile after binding. On success it shows the nickname, builds qqShareHelper
 * from the JSON plus the current user's remark and language, and makes the QQ row open the info
 * screen. Cancel, error or a missing nickname set a retry message and point the row at
 * qqUnbindListener.
 */
package cn.selrivo.android.activity;

import android.content.Context;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.ui.UserInfo2;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener2 implements IUiListener {
	
	final ModifyInfoActivity activity;
	@SuppressWarnings("unused")
	private Context context = null;
	@SuppressWarnings("unused")
	private String scope = null;
	
	public QqUserInfoListener2(ModifyInfoActivity activity, Context context,
            String scope) {
		this.activity = activity;
    	this.context = context;
    	this.scope = scope;
    }

	@Override
	public void onCancel() {
		activity.qqStatusText.setText("onCancel:加载用户信息失败，点击重试");
		activity.qqLayout.setOnClickListener(activity.qqUnbindListener);
	}

	@Override
	public void onComplete(Object response) {
		try {
			JSONObject json = (JSONObject) response;
			// A missing nickname throws before qqShareHelper is touched, so the previous helper
			// stays in place.
			String nickname = json.getString("nickname");
			activity.qqStatusText.setText(nickname);
			activity.qqShareHelper = UserInfo2.fromJson(json);
			// A null from fromJson is replaced by an empty UserInfo2, so the setters below and the
			// click handler always have an object.
			if (activity.qqShareHelper == null) {
				activity.qqShareHelper = new UserInfo2();
			}
			activity.qqShareHelper.setRemark(RingApplication.currentUser.getRemark());
			activity.qqShareHelper.setLanguage(RingApplication.currentUser.getLanguage());
			activity.qqLayout.setOnClickListener(new QqUserInfoClickListener2(this));
		} catch (JSONException e) {
			activity.qqStatusText.setText("加载用户信息失败，点击重试");
			activity.qqLayout.setOnClickListener(activity.qqUnbindListener);
		}
	}

	@Override
	public void onError(UiError error) {
		activity.qqStatusText.setText("onError:加载用户信息失败，点击重试");
		activity.qqLayout.setOnClickListener(activity.qqUnbindListener);
	}
}
