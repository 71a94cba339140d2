/*
 * Retry button on the hot-follow list. It starts HotListThread for the current user and switches
 * the screen to its loading state.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.HotListThread;

class RefreshFollowClickListener implements View.OnClickListener {
	final HotFollowListActivity activity;

	RefreshFollowClickListener(HotFollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 下载热门关注列表
		int currentUserId = 0;
		if (RingApplication.loggedIn) {
			// Guests request with user id 0. parseInt throws NumberFormatException if
			// the user id is not numeric.
			currentUserId = Integer.parseInt(RingApplication.currentUser.getUserId());
		}

		new Thread(new HotListThread(activity, activity.loadHandler, currentUserId)).start();

		// The retry button is hidden here, so it cannot be pressed again while this request is
		// loading.
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.emptyText.setText("正在加载中...");
		activity.retryButton.setVisibility(View.GONE);
	}
}
