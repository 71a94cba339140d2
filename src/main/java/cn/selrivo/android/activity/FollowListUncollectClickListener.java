/*
 * Clicking editButton hides it and asks CollectListThread for action 0. It then sets canceled to
 * false, which FollowListHandler's code 7 branch reads to increase the collect count and show
 * removeButton.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.CollectListThread;

class FollowListUncollectClickListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListUncollectClickListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editButton.setVisibility(View.INVISIBLE);
        new Thread(new CollectListThread(this.activity, this.activity.membersHandler, this.activity.followListId, this.activity.userId, 0)).start();
        this.activity.canceled = false;
    }
}
