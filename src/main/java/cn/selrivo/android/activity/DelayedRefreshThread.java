/*
 * Thread whose only job is to post the grid activity's refresh runnable onto its upload handler,
 * so the adapter update runs on that handler's thread.
 */
package cn.selrivo.android.activity;

class DelayedRefreshThread extends Thread {
	final GridImagesThumbnailActivity activity;

	DelayedRefreshThread(GridImagesThumbnailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uploadHandler.post(activity.refreshRunnable);
	}
}
