/*
 * Tells the grid activity's image adapter that its data changed, so the grid redraws from the
 * current image list.
 */
package cn.selrivo.android.activity;

class AdapterRefreshRunnable implements Runnable {
	final GridImagesThumbnailActivity activity;

	AdapterRefreshRunnable(GridImagesThumbnailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.imageAdapter.notifyDataSetChanged();
	}
}
