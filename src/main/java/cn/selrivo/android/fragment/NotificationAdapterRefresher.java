/*
 * Runnable that calls notifyDataSetChanged on the SystemNotificationFragment adapter, so the list
 * rebinds its rows.
 */
package cn.selrivo.android.fragment;

class NotificationAdapterRefresher implements Runnable {
    final SystemNotificationFragment fragment;

    NotificationAdapterRefresher(SystemNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();

    }

}
