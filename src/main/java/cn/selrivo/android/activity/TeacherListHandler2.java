/*
 * Handler for AddTeacherToFollowListHomeActivity that closes the progress dialog and, on what 0,
 * stores the List from msg.obj as historyList and passes it to addHotKeywords.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class TeacherListHandler2 extends Handler {
  final AddTeacherToFollowListHomeActivity activity;

  TeacherListHandler2(AddTeacherToFollowListHomeActivity addTeacherToFollowListHomeActivity) {
    activity = addTeacherToFollowListHomeActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // 停止显示进度框
    activity.progressDialog.dismiss();

    // Other codes only close the dialog, leaving historyList unchanged.
    switch (msg.what) {
    case 0:
      activity.historyList = (List) msg.obj;
      activity.addHotKeywords(activity, activity.historyList);
      break;

    default:
      break;
    }
  }
}
