/*
 * Leaves the follow list and asks the caller to open teacher adding. It returns RESULT_OK on the
 * incoming intent with the list, its position, the canceled flag and goToAddTeacher set to true.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FollowListAddTeacherListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListAddTeacherListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = this.activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("followList", this.activity.followList);
        bundle.putInt("position", this.activity.position);
        bundle.putBoolean("canceled", this.activity.canceled);
        bundle.putBoolean("goToAddTeacher", true);
        // putExtras adds these keys to the incoming intent, so extras from the launch come back
        // alongside them.
        intent.putExtras(bundle);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
