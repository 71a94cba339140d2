/*
 * Search box listener that ignores typing and, on submit, opens TeachersActivity with queryType 0
 * and the trimmed text as paramQueryByName.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.widget.SearchView;

class TeacherSearchQueryListener implements SearchView.OnQueryTextListener {
  final AddTeacherToFollowListHomeActivity activity;

  TeacherSearchQueryListener(AddTeacherToFollowListHomeActivity addTeacherToFollowListHomeActivity) {
    activity = addTeacherToFollowListHomeActivity;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    return false;
  }

  @Override
  public boolean onQueryTextSubmit(String queryText) {
    // Returning true tells SearchView the submit was handled; a blank or all-space query returns
    // false and leaves the default action to SearchView.
    boolean result = false;

    // 获取输入的字符
    String query = queryText.trim();

    if (query != null && !"".equals(query)) {
      // 开始查询并展示查询结果
      Intent intent = new Intent(activity, TeachersActivity.class);
      intent.putExtra("queryType", 0);
      intent.putExtra("paramQueryByName", query);
      activity.startActivity(intent);

      result = true;
    }

    return result;
  }

}
