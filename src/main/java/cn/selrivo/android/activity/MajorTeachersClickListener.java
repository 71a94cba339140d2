/*
 * Click handler that opens TeachersOfMajorActivity from AddTeacherToFollowListHomeActivity with a
 * plain intent carrying no extras.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class MajorTeachersClickListener implements View.OnClickListener {
  final AddTeacherToFollowListHomeActivity activity;

  MajorTeachersClickListener(AddTeacherToFollowListHomeActivity addTeacherToFollowListHomeActivity) {
    activity = addTeacherToFollowListHomeActivity;
  }

  @Override
  public void onClick(View arg0) {
    Intent intent = new Intent(activity, TeachersOfMajorActivity.class);
    activity.startActivity(intent);
  }
}
