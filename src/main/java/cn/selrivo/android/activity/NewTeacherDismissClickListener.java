/*
 * Click handler that closes NewTeacherActivityNew's follow popup and then refreshes the follow
 * state, in that order.
 */
package cn.selrivo.android.activity;

import android.view.View;

class NewTeacherDismissClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    NewTeacherDismissClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        activity.updateFollowState();
    }
}
