/*
 * Tells the detail screen's reply adapter that its data changed. It must run on the UI thread, so
 * callers post it to a handler instead of calling it.
 */
package cn.selrivo.android.activity;

class CommentAdapterRefreshTask implements Runnable {

	final TeacherAssertDetailActivity activity;

	CommentAdapterRefreshTask(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}

}
