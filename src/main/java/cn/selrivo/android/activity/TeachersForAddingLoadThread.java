/*
 * Thread whose only work is to post the activity's loadRunnable to the activity's handler, so the
 * runnable runs on that handler's thread.
 */
package cn.selrivo.android.activity;

class TeachersForAddingLoadThread extends Thread {
	final TeachersForAddingActivity activity;

	TeachersForAddingLoadThread(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void run() {
		activity.handler.post(activity.loadRunnable);
	}
}
