/*
 * Click handler on ViewRingActivity's teacher name that shows a loading label and fetches the
 * teacher's details on a background TeacherFetchThread.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.TeacherFetchThread;

class RingLoadClickListener implements View.OnClickListener {
  final ViewRingActivity activity;

  RingLoadClickListener(ViewRingActivity viewRingActivity) {
    activity = viewRingActivity;
  }

  @Override
  public void onClick(View v) {
    activity.teacherNameText.setText("加载中...");
    // Removing the listener stops a second fetch while one runs; RingMessageHandler sets it back
    // when the result arrives.
    activity.teacherNameText.setOnClickListener(null);
    // 开线程加载老师详情信息
    new Thread(new TeacherFetchThread(activity, activity.handler, activity.teacher.getTId())).start();
  }
}
