/*
 * Click handler that finishes the ViewAppInfoActivity it was built with, so any view it is
 * attached to acts as a close button.
 */
package cn.selrivo.android.activity;

import android.view.View;

class AppInfoCloseListener implements View.OnClickListener {
  final ViewAppInfoActivity activity;

  AppInfoCloseListener(ViewAppInfoActivity viewAppInfoActivity) {
    activity = viewAppInfoActivity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
