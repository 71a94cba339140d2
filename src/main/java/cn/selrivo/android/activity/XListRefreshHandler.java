/*
 * Handler that calls XListViewActivity's refreshDone for every message, whatever its what value or
 * payload.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;

class XListRefreshHandler extends Handler {
  final XListViewActivity activity;

  XListRefreshHandler(XListViewActivity xListViewActivity) {
    this.activity = xListViewActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.refreshDone();
  }
}
