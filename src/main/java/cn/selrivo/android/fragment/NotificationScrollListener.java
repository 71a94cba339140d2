/*
 * Hides the notification status text, refresh button, status layout and progress bar whenever the
 * user notification list scrolls or its scroll state changes. Both callbacks do the same four
 * steps.
 */
package cn.selrivo.android.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

class NotificationScrollListener implements AbsListView.OnScrollListener {
    final UserNotificationFragment fragment;

    NotificationScrollListener(UserNotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll is called on every scroll step, so this and the log line run many times per
        // gesture. Setting GONE on a view that is already gone changes nothing.
        Log.i("UserNotiFragment", "onScorll");
        this.fragment.statusText.setVisibility(View.GONE);
        this.fragment.refreshButton.setVisibility(View.GONE);
        this.fragment.statusLayout.setVisibility(View.GONE);
        this.fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.i("UserNotiFragment", "onScrollStateChanged");
        this.fragment.statusText.setVisibility(View.GONE);
        this.fragment.refreshButton.setVisibility(View.GONE);
        this.fragment.statusLayout.setVisibility(View.GONE);
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
