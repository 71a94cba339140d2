/*
 * Thread whose only work is to post the fragment's refreshRunnable to its handler, so the refresh
 * runs on that handler's thread.
 */
package cn.selrivo.android.fragment;

class NotificationListUpdateThread extends Thread {
    final UserNotificationFragment fragment;

    NotificationListUpdateThread(UserNotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public void run() {
        this.fragment.handler.post(this.fragment.refreshRunnable);
    }
}
