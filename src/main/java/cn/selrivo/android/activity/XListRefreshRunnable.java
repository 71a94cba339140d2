/*
 * Runnable that appends five "refresh cnt N" items to XListViewActivity, updates its adapter and
 * ends the refresh.
 */
package cn.selrivo.android.activity;

class XListRefreshRunnable implements Runnable {
  final XListViewActivity activity;

  XListRefreshRunnable(XListViewActivity xListViewActivity) {
    this.activity = xListViewActivity;
  }

  @Override
  public void run() {
    for (int i = 0; i != 5; ++i) {
      // Pre-increment numbers on from refreshCount: at 0, one run adds counts 1 to 5 and leaves it
      // at 5.
      activity.items.add("refresh cnt " + (++activity.refreshCount));
    }
    activity.adapter.notifyDataSetChanged();
    activity.refreshDone();
  }

}
