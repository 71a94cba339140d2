/*
 * Skips the guide-screen choices by storing "不限" under university, firstLevel and major, the same
 * keys SaveChoiceClickListener writes, then opens MainActivity and finishes TouristInitActivity.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class SkipChoiceClickListener implements View.OnClickListener {
  final TouristInitActivity activity;

  SkipChoiceClickListener(TouristInitActivity touristInitActivity) {
    activity = touristInitActivity;
  }

  @Override
  public void onClick(View v) {
    // 将“不限”关键字存为偏好
    activity.prefs.edit().putString("university", "不限").commit();
    activity.prefs.edit().putString("firstLevel", "不限").commit();
    activity.prefs.edit().putString("major", "不限").commit();

    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
