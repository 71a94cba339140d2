/*
 * A thread that only posts the activity's loadRunnable to the activity's handler.
 */
package cn.selrivo.android.activity;

class MyCommentPostThread extends Thread {

	final MyCommentActivity activity;

	MyCommentPostThread(MyCommentActivity myCommentActivity) {
		this.activity = myCommentActivity;
	}

	@Override
	public void run() {
		activity.handler.post(activity.loadRunnable);
	}
}
