/*
 * Thread whose only work is posting refreshRunnable to resultHandler, so the runnable itself runs
 * on that handler's thread, not on this one.
 */
package cn.selrivo.android.activity;

class FollowRefreshThread extends Thread {
    final MyFollowListActivity activity;

    FollowRefreshThread(MyFollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultHandler.post(activity.refreshRunnable);
    }
}
