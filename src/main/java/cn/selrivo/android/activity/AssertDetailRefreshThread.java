/*
 * A short-lived thread that posts the detail screen's refreshTask to its sendHandler, so the
 * adapter refresh runs on that handler's thread rather than here.
 */
package cn.selrivo.android.activity;

class AssertDetailRefreshThread extends Thread {

	final AssertDetailHandler handler;

	AssertDetailRefreshThread(AssertDetailHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.sendHandler.post(handler.activity.refreshTask);
	}

}
