/*
 * Loads the next page of teachers. pageIndex advances by 20 before each request, so starting from
 * 0 the first click requests 20 and the next 40; the reply goes to membersHandler.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.TeacherListThread;

class FollowListLoadMoreListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListLoadMoreListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FollowListActivity followListActivity = this.activity;
        followListActivity.pageIndex += 20;
        new Thread(new TeacherListThread(this.activity, this.activity.membersHandler, this.activity.pageIndex, this.activity.followListId)).start();
    }
}
