/*
 * Retries a failed teacher page load. It hides the error row and retry button and requests the
 * same pageIndex again; unlike the load-more listener, it does not advance the offset.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.TeacherListThread;

class FollowListRetryListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListRetryListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.addImageButton.setVisibility(View.GONE);
        this.activity.groupRow.setVisibility(View.GONE);
        new Thread(new TeacherListThread(this.activity, this.activity.membersHandler, this.activity.pageIndex, this.activity.followListId)).start();
    }
}
