/*
 * Reloads the bound Weibo user's profile for ModifyInfoActivity from the stored session and sends
 * the reply to weiboRequestListener.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.weibo.UserShowApi;
import cn.selrivo.android.weibo.WeiboSessionStore;

class RefreshInfoClickListener implements View.OnClickListener {

	final ModifyInfoActivity activity;

	RefreshInfoClickListener(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The stored Weibo uid must parse as a long, or Long.parseLong throws before any request is
	 * sent.
	 */
	@Override
	public void onClick(View view) {
		// 获取最新的微博用户信息
		new UserShowApi(WeiboSessionStore.load(activity))
				.show(Long.parseLong(RingApplication.currentUser.getWeiboUid()),
						activity.weiboRequestListener);
	}
}
