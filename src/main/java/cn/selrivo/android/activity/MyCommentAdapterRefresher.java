/*
 * Tells the visible tab's adapter that its data changed: page 1 uses the first-level adapter, and
 * any other page uses the second-level one.
 */
package cn.selrivo.android.activity;

class MyCommentAdapterRefresher implements Runnable {

	final MyCommentActivity activity;

	MyCommentAdapterRefresher(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.currentPage == 1) {
			activity.firstLevelAdapter.notifyDataSetChanged();
		} else {
			activity.secondLevelAdapter.notifyDataSetChanged();
		}
	}
}
