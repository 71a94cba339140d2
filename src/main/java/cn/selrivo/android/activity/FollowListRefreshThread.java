/*
 * Posts the activity's refreshRunnable onto membersHandler, so the refresh runs on that handler's
 * thread instead of on this one.
 */
package cn.selrivo.android.activity;

class FollowListRefreshThread extends Thread {
    final FollowListActivity activity;

    FollowListRefreshThread(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.membersHandler.post(this.activity.refreshRunnable);
    }
}
