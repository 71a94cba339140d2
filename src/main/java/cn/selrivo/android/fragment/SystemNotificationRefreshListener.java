/*
 * Refresh-button handler that switches the notification view to a loading state and starts
 * NotificationFetcher for the current user, passing the last recorded system notification id.
 */
package cn.selrivo.android.fragment;

import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.NotificationFetcher;

class SystemNotificationRefreshListener implements View.OnClickListener {

	final SystemNotificationFragment fragment;

	SystemNotificationRefreshListener(SystemNotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 刷新
		fragment.statusText.setText("正在加载中...");
		fragment.refreshButton.setVisibility(View.GONE);
		fragment.loadingBar.setVisibility(View.VISIBLE);
		// The id comes from last_system_nid (0 when unset); parseInt throws on a non-numeric user
		// id.
		Thread thread = new Thread(new NotificationFetcher(fragment.context,
				fragment.handler, Integer.parseInt(RingApplication.currentUser
						.getUserId()), fragment.preferences.getInt(
						"last_system_nid", 0)));
		thread.start();
	}
}
