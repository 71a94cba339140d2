/*
 * Runnable that makes ViewTeachersActivity's teacherAdapter redraw the teacher list after its data
 * changed.
 */
package cn.selrivo.android.activity;

class TeachersRefreshRunnable implements Runnable {
  final ViewTeachersActivity activity;

  TeachersRefreshRunnable(ViewTeachersActivity viewTeachersActivity) {
    activity = viewTeachersActivity;
  }

  @Override
  public void run() {
    // 强制刷新老师列表
    activity.teacherAdapter.notifyDataSetChanged();
  }
}
