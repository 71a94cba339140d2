/*
 * Click handler that opens TeachersOfRegionActivity from AddTeacherToFollowListHomeActivity with a
 * plain intent carrying no extras.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class RegionTeachersClickListener implements View.OnClickListener {
  final AddTeacherToFollowListHomeActivity activity;

  RegionTeachersClickListener(AddTeacherToFollowListHomeActivity addTeacherToFollowListHomeActivity) {
    activity = addTeacherToFollowListHomeActivity;
  }

  @Override
  public void onClick(View arg0) {
    Intent intent = new Intent(activity, TeachersOfRegionActivity.class);
    activity.startActivity(intent);
  }
}
