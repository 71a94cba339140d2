/*
 * Each click initialises ShareSDK with the fragment's context and then builds a new OnekeyShare
 * panel. The app name from R.string.app_share_title fills the title, the site name and the quoted
 * name in the text. The same page address serves as both the title link and the site link.
 */
package cn.selrivo.android.fragment;

import android.view.View;

import cn.selrivo.android.R;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享给好友: shares the app through OnekeyShare, as the teacher screen shares a teacher.
 */
class ShareClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	ShareClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ShareSDK.initSDK(fragment.context);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(fragment.getString(R.string.app_share_title) + "分享");
		oks.setTitleUrl("http://www.mentor-app.example");
		oks.setText("我在用“" + fragment.getString(R.string.app_share_title)
				+ "”查看导师信息和评价，推荐你也来试试");
		oks.setSite(fragment.getString(R.string.app_share_title));
		oks.setSiteUrl("http://www.mentor-app.example");
		oks.show(fragment.context);
	}
}
