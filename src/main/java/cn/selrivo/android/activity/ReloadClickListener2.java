/*
 * Calls the detail screen's loadReplies, so the reload logic and paging state stay in the
 * activity.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ReloadClickListener2 implements OnClickListener {

	final TeacherAssertDetailActivity activity;

	ReloadClickListener2(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadReplies();
	}

}
