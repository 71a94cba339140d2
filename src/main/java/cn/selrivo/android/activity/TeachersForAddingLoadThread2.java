/*
 * Thread started by the result handler. It reaches the activity through that handler and posts the
 * activity's loadRunnable to the activity's handler.
 */
package cn.selrivo.android.activity;

class TeachersForAddingLoadThread2 extends Thread {
	final TeachersForAddingResultHandler handler;

	TeachersForAddingLoadThread2(
			TeachersForAddingResultHandler teachersforaddingresulthandler) {
		handler = teachersforaddingresulthandler;
	}

	@Override
	public void run() {
		handler.activity.handler.post(handler.activity.loadRunnable);
	}
}
