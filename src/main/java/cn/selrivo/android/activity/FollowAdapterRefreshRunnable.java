/*
 * Notifies the hot-follow list's adapter that the follow list changed, so the list view redraws
 * from it.
 */
package cn.selrivo.android.activity;

class FollowAdapterRefreshRunnable implements Runnable {
	final HotFollowListActivity activity;

	FollowAdapterRefreshRunnable(HotFollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.followAdapter.notifyDataSetChanged();
	}
}
