/*
 * A thread started after the comment list is refilled. It posts the teacher screen's refreshTask
 * to uiHandler, so views are touched only on that handler's thread.
 */
package cn.selrivo.android.activity;

class CommentRefreshThread extends Thread {

	final TeacherActivityHandler2 handler;

	CommentRefreshThread(TeacherActivityHandler2 teacherActivityHandler2) {
		handler = teacherActivityHandler2;
	}

	@Override
	public void run() {
		handler.activity.uiHandler
				.post(handler.activity.refreshTask);
	}

}
