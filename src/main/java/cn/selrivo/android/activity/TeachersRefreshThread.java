/*
 * Posts the teachers screen's `loadRunnable` to `resultHandler`, so it runs on that handler's
 * thread.
 */
package cn.selrivo.android.activity;

class TeachersRefreshThread extends Thread {
    final TeachersActivity activity;

    TeachersRefreshThread(TeachersActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.resultHandler.post(activity.loadRunnable);
    }
}
