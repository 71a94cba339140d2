/*
 * Click handler that finishes the ViewRingActivity it was built with.
 */
package cn.selrivo.android.activity;

import android.view.View;

class RingCloseClickListener implements View.OnClickListener {
  final ViewRingActivity activity;

  RingCloseClickListener(ViewRingActivity viewRingActivity) {
    activity = viewRingActivity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
