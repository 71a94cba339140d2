/*
 * Dialog button handler that dismisses its dialog and then finishes the AddTeacherActivity passed
 * in at construction.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class AddTeacherDialogOkListener implements DialogInterface.OnClickListener {
  final AddTeacherActivity activity;

  AddTeacherDialogOkListener(AddTeacherActivity addTeacherActivity) {
    activity = addTeacherActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // 关闭对话框，结束当前Activity
    dialog.dismiss();
    activity.finish();
  }
}
