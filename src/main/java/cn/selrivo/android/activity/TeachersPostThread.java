/*
 * Thread whose run posts ViewTeachersActivity's refreshRunnable to the activity's handler, so the
 * refresh runs on that handler's thread rather than this one.
 */
package cn.selrivo.android.activity;

class TeachersPostThread extends Thread {
  final ViewTeachersActivity activity;

  TeachersPostThread(ViewTeachersActivity viewTeachersActivity) {
    activity = viewTeachersActivity;
  }

  @Override
  public void run() {
    activity.handler.post(activity.refreshRunnable);
  }
}
