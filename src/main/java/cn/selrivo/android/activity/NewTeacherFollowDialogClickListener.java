/*
 * Click handler for the follow button of NewTeacherActivityNew. A logged-in user toggles the
 * follow-list popup, and the lists are loaded on first use. A logged-out user is asked to log in
 * instead.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.selrivo.android.RingApplication;

class NewTeacherFollowDialogClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    NewTeacherFollowDialogClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (RingApplication.loggedIn) {
            // The follow lists are requested only while concernLists is null, so later taps reuse
            // what is already loaded.
            if (activity.concernLists == null) {
                activity.loadFollowList();
            }
            // If the popup is showing, a tap closes it; otherwise the popup opens anchored below
            // the tapped view.
            if ((activity.popupWindow == null) || (activity.popupWindow.isShowing())) {
                activity.popupWindow.dismiss();
            } else {
                activity.showPopupBelow(view);
            }
        } else {
            // The log-in prompt reuses the activity's shared login and cancel-login listeners for
            // its two buttons.
            AlertDialog.Builder d = new AlertDialog.Builder(activity);
            d.setTitle("去登录？");
            d.setPositiveButton("欣然前往", activity.loginListener);
            d.setNegativeButton("残忍拒绝", activity.cancelLoginListener);
            d.create().show();
        }
    }
}
