/*
 * Handles the Weibo user-info reply for ModifyInfoActivity. A response that parses into a
 * WeiboUser sets weiboShareHelper, shows the user's screen name and makes the Weibo row open the
 * user's details. An empty or unparseable response, or a request exception, shows "加载用户信息失败，请点击重试"
 * (load failed, tap to retry). In that case the row points back to weiboBindListener.
 */
package cn.selrivo.android.activity;

import android.text.TextUtils;

import cn.selrivo.android.weibo.WeiboUser;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 微博 OpenAPI 回调接口。
 */
class UserInfoLoadListener implements RequestListener {

	final ModifyInfoActivity activity;

	UserInfoLoadListener(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			// 将JSON串解析成用户对象
			LogUtil.i("ModifyInfoActivity", response);
			// weiboShareHelper is overwritten even when parsing yields null, so a failed reload
			// clears the previous user.
			activity.weiboShareHelper = WeiboUser.parse(response);
			if (activity.weiboShareHelper != null) {
				activity.weiboStatusText.setText(activity.weiboShareHelper.screenName);
				// The new listener reaches weiboShareHelper through this object, so it reads the
				// value at click time.
				activity.weiboLayout.setOnClickListener(new OpenWeiboUserInfoListener(this));
			} else {
				activity.weiboStatusText.setText("加载用户信息失败，请点击重试");
				activity.weiboLayout.setOnClickListener(activity.weiboBindListener);
			}
		} else {
			activity.weiboStatusText.setText("加载用户信息失败，请点击重试");
			activity.weiboLayout.setOnClickListener(activity.weiboBindListener);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		activity.weiboStatusText.setText("加载用户信息失败，请点击重试");
		activity.weiboLayout.setOnClickListener(activity.weiboBindListener);
	}
}
