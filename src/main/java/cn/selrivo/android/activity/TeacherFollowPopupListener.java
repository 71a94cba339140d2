/*
 * For logged-in users, toggles the follow-list popup, loading the unfollowed lists first if they
 * have not been fetched. Other users get the login prompt dialog instead.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.selrivo.android.RingApplication;

class TeacherFollowPopupListener implements View.OnClickListener {

	TeacherFollowPopupListener(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			// A null unfollowedList means the lists were never loaded, so loading is asked for
			// before the popup is shown, on each click until the field is set.
			if (activity.unfollowedList == null) {
				// 下载未关注列表
				activity.loadUnfollowedList();
			}
			// A popup that is already showing is dismissed, so a second click closes it.
			if (activity.teacherPopup != null
					&& !activity.teacherPopup.isShowing()) {
				// 显示关注列表弹窗
				activity.showPopupNearView(v);
			} else {
				activity.teacherPopup.dismiss();
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("去登录？");
			builder.setPositiveButton("欣然前往", activity.loginDialogListener);
			builder.setNegativeButton("残忍拒绝", activity.cancelDialogListener);
			builder.create().show();
		}
	}

	final TeacherActivity activity;

}
