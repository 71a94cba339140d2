/*
 * Hides the reply bar of the comment detail screen and then requests focus on that bar. Tapping a
 * reply row makes the bar visible again.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class HideReplyClickListener implements OnClickListener {

	final TeacherAssertDetailActivity activity;

	HideReplyClickListener(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.replyBar.setVisibility(View.GONE);
		activity.replyBar.requestFocus();
	}

}
