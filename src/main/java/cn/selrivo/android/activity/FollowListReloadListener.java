/*
 * Reruns the check on whether the current user has collected this list. menuButton is hidden while
 * the check runs, and the user id string is parsed to an int, so it must be a decimal number.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.CheckHasCollectedThread;

class FollowListReloadListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListReloadListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.menuButton.setVisibility(View.GONE);
        new Thread(new CheckHasCollectedThread(this.activity, this.activity.loadHandler, Integer.parseInt(RingApplication.currentUser.getUserId()), this.activity.followListId)).start();
    }
}
