/*
 * Posts the asserts screen's `refreshTask` to `refreshHandler`, so the task runs on that handler's
 * thread.
 */
package cn.selrivo.android.activity;

class ListUpdateThread extends Thread {
    final TeacherListHandler handler;

    ListUpdateThread(TeacherListHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        handler.activity.refreshHandler.post(handler.activity.refreshTask);
    }
}
