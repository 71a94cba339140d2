/*
 * Saves the three guide-screen choices held by TouristInitActivity (selectedCity, selectedSchool,
 * selectedSubject) as the university, firstLevel and major preferences, then opens MainActivity
 * and finishes the guide screen.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class SaveChoiceClickListener implements View.OnClickListener {
  final TouristInitActivity activity;

  SaveChoiceClickListener(TouristInitActivity touristInitActivity) {
    activity = touristInitActivity;
  }

  @Override
  public void onClick(View v) {
    if (activity.agreeCheckBox.isChecked()) {
    }

    // 将用户选择的学校存为偏好
    activity.prefs.edit().putString("university", activity.selectedCity).commit();
    Log.i("TouristInitActivity", "用户在导航页选择的学校是：" + activity.selectedCity);

    // 将用户选择的一级学科存为偏好
    activity.prefs.edit().putString("firstLevel", activity.selectedSchool).commit();
    Log.i("TouristInitActivity", "用户在导航页选择的一级学科是：" + activity.selectedSchool);

    // 将用户选择的二级学科存为偏好
    activity.prefs.edit().putString("major", activity.selectedSubject).commit();
    Log.i("TouristInitActivity", "用户在导航页选择的二级学科是：" + activity.selectedSubject);

    // commit writes each preference synchronously, so all three values are stored before
    // MainActivity starts.
    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
