/*
 * Runnable that tells the UserNotificationFragment adapter its data changed, so the list redraws
 * from the current data.
 */
package cn.selrivo.android.fragment;

class NotificationAdapterRefreshRunnable implements Runnable {
    final UserNotificationFragment fragment;

    NotificationAdapterRefreshRunnable(UserNotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
