/*
 * Thread that only posts the fragment's loadRunnable to its handler, so that work runs on the
 * handler's thread.
 */
package cn.selrivo.android.fragment;

class NotificationRefreshThread extends Thread {
    final SystemNotificationFragment fragment;

    NotificationRefreshThread(SystemNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.handler.post(this.fragment.loadRunnable);
    }
}
