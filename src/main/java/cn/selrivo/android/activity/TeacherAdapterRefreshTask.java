/*
 * Calls notifyDataSetChanged on the teacher screen's list adapter. Adapter changes belong on the
 * UI thread, so this is posted rather than called directly.
 */
package cn.selrivo.android.activity;

class TeacherAdapterRefreshTask implements Runnable {

	final TeacherActivity activity;

	TeacherAdapterRefreshTask(TeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listAdapter.notifyDataSetChanged();
	}

}
