/*
 * Opens WeiboUserInfoActivity for the Weibo user held by the owning UserInfoLoadListener's
 * activity, passing it under the "user" extra. weiboShareHelper is read at click time, so the most
 * recently parsed user is sent.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenWeiboUserInfoListener implements View.OnClickListener {

	final UserInfoLoadListener listener;

	OpenWeiboUserInfoListener(final UserInfoLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// 打开微博信息页面
		Intent intent = new Intent(listener.activity, WeiboUserInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", listener.activity.weiboShareHelper);
		intent.putExtras(bundle);
		// Request code 602 keeps this launch apart from the 600 and 601 used by other launches
		// from ModifyInfoActivity.
		listener.activity.startActivityForResult(intent, 602);
	}
}
