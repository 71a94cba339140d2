/*
 * Clicking removeButton hides it and asks CollectListThread for action 1. It then sets canceled to
 * true, which FollowListHandler's code 7 branch reads to decrease the collect count and show
 * editButton.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.CollectListThread;

class FollowListCollectClickListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListCollectClickListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeButton.setVisibility(View.INVISIBLE);
        new Thread(new CollectListThread(this.activity, this.activity.membersHandler, this.activity.followListId, this.activity.userId, 1)).start();
        this.activity.canceled = true;
    }
}
