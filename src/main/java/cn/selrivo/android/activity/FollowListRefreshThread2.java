/*
 * Thread that only posts the hot-follow activity's refresh runnable onto its load handler, so the
 * adapter refresh runs on that handler's thread.
 */
package cn.selrivo.android.activity;

class FollowListRefreshThread2 extends Thread {
	final HotFollowListActivity activity;

	FollowListRefreshThread2(HotFollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadHandler.post(activity.refreshRunnable);
	}
}
