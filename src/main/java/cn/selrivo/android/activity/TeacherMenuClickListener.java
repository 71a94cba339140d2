/*
 * Toggles the teacher screen's menu popup for logged-in users, first loading favorites if
 * unfavoritedList has not been filled yet. Logged-out users get the login prompt instead.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.selrivo.android.RingApplication;

class TeacherMenuClickListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherMenuClickListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (RingApplication.loggedIn) {
            // The favorites load before the popup is shown, so its contents can depend on them.
            if (activity.unfavoritedList == null)
                activity.loadFavorites();
            // Shows the popup at the clicked view when it exists and is hidden; in every other
            // case it dismisses the popup, so a second click closes it.
            if ((activity.menuPopup != null) && (!activity.menuPopup.isShowing()))
                activity.showPopupAt(view);
            else
                activity.menuPopup.dismiss();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("去登录？");
            builder.setPositiveButton("欣然前往", activity.loginPositiveListener);
            builder.setNegativeButton("残忍拒绝", activity.loginNegativeListener);
            builder.create().show();
        }
    }
}
