/*
 * Touch handler that hides AddTeacherToFollowListHomeActivity's search history and its soft
 * keyboard on any touch of the view it is set on.
 */
package cn.selrivo.android.activity;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
  final AddTeacherToFollowListHomeActivity activity;

  HideKeyboardTouchListener(AddTeacherToFollowListHomeActivity addTeacherToFollowListHomeActivity) {
    activity = addTeacherToFollowListHomeActivity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.hideHistory();
    // 隐藏掉软键盘
    activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
    // Returning false leaves the event unconsumed, so the touched view still gets its normal click
    // or scroll handling.
    return false;
  }
}
