/*
 * Runnable that tells the activity's teacher adapter its data changed, so the list view rebinds
 * its rows.
 */
package cn.selrivo.android.activity;

class TeachersAdapterRefreshTask implements Runnable {
	final TeachersActivity activity;

	TeachersAdapterRefreshTask(TeachersActivity teachersactivity) {
		activity = teachersactivity;
	}

	@Override
	public void run() {
		activity.teacherAdapter.notifyDataSetChanged();
	}
}
