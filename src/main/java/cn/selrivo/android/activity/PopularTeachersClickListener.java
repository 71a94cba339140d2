/*
 * Click handler that opens TeachersOfPopularActivity from AddTeacherToFollowListHomeActivity with
 * a plain intent carrying no extras.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class PopularTeachersClickListener implements View.OnClickListener {
  final AddTeacherToFollowListHomeActivity activity;

  PopularTeachersClickListener(AddTeacherToFollowListHomeActivity addTeacherToFollowListHomeActivity) {
    activity = addTeacherToFollowListHomeActivity;
  }

  @Override
  public void onClick(View arg0) {
    Intent intent = new Intent(activity, TeachersOfPopularActivity.class);
    activity.startActivity(intent);
  }
}
