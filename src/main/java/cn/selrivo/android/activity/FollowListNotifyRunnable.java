/*
 * Tells teacherAdapter that its data changed so that the list view redraws its rows.
 */
package cn.selrivo.android.activity;

class FollowListNotifyRunnable implements Runnable {
    final FollowListActivity activity;

    FollowListNotifyRunnable(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.teacherAdapter.notifyDataSetChanged();
    }
}
