/*
 * Click handler for NewTeacherActivity that closes its menu popup and then refreshes the follow
 * state, in that order.
 */
package cn.selrivo.android.activity;

import android.view.View;

class DismissAndRefreshClickListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    DismissAndRefreshClickListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.menuPopup.dismiss();
        activity.updateFollowState();
    }
}
