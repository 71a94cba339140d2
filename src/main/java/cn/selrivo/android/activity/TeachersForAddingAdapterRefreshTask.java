/*
 * Runnable that notifies the result adapter of TeachersForAddingActivity that its data changed, so
 * the list view rebinds its rows.
 */
package cn.selrivo.android.activity;

class TeachersForAddingAdapterRefreshTask implements Runnable {
	final TeachersForAddingActivity activity;

	TeachersForAddingAdapterRefreshTask(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void run() {
		activity.resultAdapter.notifyDataSetChanged();
	}
}
