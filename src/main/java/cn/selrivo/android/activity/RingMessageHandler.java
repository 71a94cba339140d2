/*
 * Handler for the teacher fetch that RingLoadClickListener starts. It restores the name label and
 * its click listener, then on what 0 opens NewTeacherActivity with the Teacher from msg.obj as a
 * serialized "teacher" extra, and on what 1 shows msg.obj as an error toast.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.selrivo.android.model.Teacher;

class RingMessageHandler extends Handler {
  final ViewRingActivity activity;

  RingMessageHandler(ViewRingActivity viewRingActivity) {
    activity = viewRingActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    // The label is restored before the switch, so success, failure and unknown codes all leave the
    // view clickable again.
    activity.teacherNameText.setOnClickListener(activity.detailClickListener);
    activity.teacherNameText.setText("查看更多>>");

    switch (msg.what) {
    case 0:
      Intent intent = new Intent(activity, NewTeacherActivity.class);
      // 序列化Teacher对象
      Teacher teacher = (Teacher) msg.obj;
      Bundle bundle = new Bundle();
      bundle.putSerializable("teacher", teacher);
      // 附加Teacher信息
      intent.putExtras(bundle);
      activity.startActivity(intent);
      break;

    case 1:
      String errorInfo = (String) msg.obj;
      Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
      break;

    default:
      break;
    }

  }
}
