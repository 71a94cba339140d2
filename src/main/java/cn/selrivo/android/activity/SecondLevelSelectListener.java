/*
 * Stores the subject picked in TouristInitActivity's second spinner in selectedSubject, turning
 * the placeholder entry that FirstLevelSelectListener shows into "不限" so it is saved as no
 * restriction.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.AdapterView;

class SecondLevelSelectListener implements AdapterView.OnItemSelectedListener {
  final TouristInitActivity activity;

  SecondLevelSelectListener(TouristInitActivity touristInitActivity) {
    activity = touristInitActivity;
  }

  @Override
  public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    // 设置学科值
    activity.selectedSubject = arg0.getAdapter().getItem(arg2).toString();

    if (activity.selectedSubject.equals("请先选择一级学科")) {
      activity.selectedSubject = "不限";
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> arg0) {

  }
}
