/*
 * Reacts to a choice in TouristInitActivity's first-level discipline spinner: it stores the chosen
 * name in the activity's selectedSchool field and refills subjectSpinner with that discipline's
 * second-level list read from DisciplineDatabase. When the placeholder item is chosen, or the
 * database returns null or an empty list, the subject spinner gets a single placeholder entry
 * instead, which SecondLevelSelectListener turns into "不限".
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import cn.selrivo.android.R;
import cn.selrivo.android.database.DisciplineDatabase;

class FirstLevelSelectListener implements AdapterView.OnItemSelectedListener {
  final TouristInitActivity activity;

  FirstLevelSelectListener(TouristInitActivity touristInitActivity) {
    activity = touristInitActivity;
  }

  @Override
  public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    activity.selectedSchool = arg0.getAdapter().getItem(arg2).toString();// 得到一级学科名称
    Log.i("TouristInitActivity", "first = " + activity.selectedSchool);

    // The prompt item means no choice, so selectedSchool is reset to "不限" after the spinner is
    // filled; SaveChoiceClickListener saves this value as the firstLevel preference.
    if (activity.selectedSchool.equals("请选择一级学科")) {
      ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(activity, R.layout.my_spinner_item, new String[] { "请先选择一级学科" });
      activity.subjectSpinner.setAdapter(mAdapter);
      activity.selectedSchool = "不限";
    } else {
      // 接下来就从数据库读取该一级学科下的二级学科列表，展示在学科选择Spinner里面
      DisciplineDatabase db = new DisciplineDatabase(activity);
      ArrayList<String> resultArrayList = db.getDisciplinesByField(activity.selectedSchool);

      // Here selectedSchool keeps the real discipline name, but the subject spinner shows only the
      // placeholder, so the saved subject becomes "不限".
      if (resultArrayList == null || resultArrayList.isEmpty()) {
        Log.i("TouristInitActivity", "二级学科为null");
        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(activity, R.layout.my_spinner_item, new String[] { "请先选择一级学科" });
        activity.subjectSpinner.setAdapter(mAdapter);

      } else {
        String[] resultStrings = resultArrayList.toArray(new String[0]);

        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(activity, R.layout.my_spinner_item, resultStrings);
        activity.subjectSpinner.setAdapter(mAdapter);
      }

    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> arg0) {

  }
}
