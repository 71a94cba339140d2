/*
 * Runs on the UI thread to reauthorize the shared QQ session with scope "add_topic". Results go to
 * a new QqLoginListener built from the same activity and context.
 */
package cn.selrivo.android.activity;

class QqReAuthTask implements Runnable {

	final QqLoginListener listener;

	QqReAuthTask(final QqLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		LoginActivity.tencent.reAuth(listener.activity, "add_topic",
				new QqLoginListener(listener.activity, listener.context));
	}
}
