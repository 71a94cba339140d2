/*
 * Finishes the follow list screen. Through the incoming intent it returns RESULT_OK with the
 * possibly edited list, its position and the canceled flag, so the caller can update its own copy.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FollowListDoneListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListDoneListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = this.activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("followList", this.activity.followList);
        bundle.putInt("position", this.activity.position);
        bundle.putBoolean("canceled", this.activity.canceled);
        intent.putExtras(bundle);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
