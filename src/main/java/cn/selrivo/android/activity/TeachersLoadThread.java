/*
 * Thread that posts the activity's loadRunnable to the activity's resultHandler, so it runs on
 * that handler's thread.
 */
package cn.selrivo.android.activity;

class TeachersLoadThread extends Thread {
	final TeachersResultHandler handler;

	TeachersLoadThread(TeachersResultHandler teachersresulthandler) {
		handler = teachersresulthandler;
	}

	@Override
	public void run() {
		handler.activity.resultHandler.post(handler.activity.loadRunnable);
	}
}
