/*
 * Thread whose run only posts updateRunnable to the activity's handler; the actual update runs on
 * that handler's thread.
 */
package cn.selrivo.android.activity;

class TeacherRefreshThread extends Thread {
    final NewTeacherActivity activity;

    TeacherRefreshThread(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(activity.updateRunnable);

    }
}
