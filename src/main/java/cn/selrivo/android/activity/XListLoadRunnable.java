/*
 * Runnable that calls XListViewActivity's loadData each time it runs.
 */
package cn.selrivo.android.activity;

class XListLoadRunnable implements Runnable {
  final XListViewActivity activity;

  XListLoadRunnable(XListViewActivity xListViewActivity) {
    this.activity = xListViewActivity;
  }

  @Override
  public void run() {
    activity.loadData();
  }

}
