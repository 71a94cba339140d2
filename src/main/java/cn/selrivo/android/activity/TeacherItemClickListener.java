/*
 * Opens NewTeacherActivity for the tapped row of ViewTeachersActivity's teachers list, passing the
 * Teacher as a serialized "teacher" extra and request code 1, so the result comes back to the list
 * screen.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.model.Teacher;

class TeacherItemClickListener implements AdapterView.OnItemClickListener {
  final ViewTeachersActivity activity;

  TeacherItemClickListener(ViewTeachersActivity viewTeachersActivity) {
    activity = viewTeachersActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Log.i("ViewTeachersActivity", "我选择查看第 " + position + " 位老师的详情");

    // 记录用户上次查看的老师信息
    activity.selectedPosition = position;

    // The tapped position is used directly as the index into teachers, so list rows must line up
    // one-to-one with that list.
    if (activity.teachers != null) {
      Teacher teacher = activity.teachers.get(position);

      Intent intent = new Intent(activity, NewTeacherActivity.class);
      // 序列化Teacher对象
      Bundle bundle = new Bundle();
      bundle.putSerializable("teacher", teacher);
      // 附加Teacher信息
      intent.putExtras(bundle);
      activity.startActivityForResult(intent, 1);
    }
  }
}
