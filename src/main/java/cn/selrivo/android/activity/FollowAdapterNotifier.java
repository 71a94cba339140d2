/*
 * Runnable that tells MyFollowListActivity's adapter that its data changed; post it to the UI
 * thread, because adapters must be notified there.
 */
package cn.selrivo.android.activity;

class FollowAdapterNotifier implements Runnable {
    final MyFollowListActivity activity;

    FollowAdapterNotifier(MyFollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
