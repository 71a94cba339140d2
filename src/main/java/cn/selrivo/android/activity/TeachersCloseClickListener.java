/*
 * Click handler that finishes the ViewTeachersActivity it was built with.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TeachersCloseClickListener implements View.OnClickListener {
  final ViewTeachersActivity activity;

  TeachersCloseClickListener(ViewTeachersActivity viewTeachersActivity) {
    activity = viewTeachersActivity;
  }

  @Override
  public void onClick(View v) {
    // 退出当前Activity
    activity.finish();
  }
}
