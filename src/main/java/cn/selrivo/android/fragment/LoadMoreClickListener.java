/*
 * Swaps the refresh button for a progress bar and a loading text. It then fetches notifications on
 * a new thread with the user id and the stored last_user_nid (0 if none), and the result goes to
 * the fragment's handler.
 */
package cn.selrivo.android.fragment;

import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.UserNotificationThread;

class LoadMoreClickListener implements View.OnClickListener {
    final UserNotificationFragment fragment;

    LoadMoreClickListener(UserNotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.refreshButton.setVisibility(View.GONE);
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.statusText.setText("正在加载中...");
        new Thread(new UserNotificationThread(this.fragment.context, this.fragment.handler, Integer.parseInt(RingApplication.currentUser.getUserId()), this.fragment.preferences.getInt("last_user_nid", 0))).start();
    }
}
