/*
 * Click handler that asks the teacher-search activity to show its clear dialog, passing the
 * activity itself as the dialog's context.
 */
package cn.selrivo.android.activity;

import android.view.View;

class AddTeacherSearchListener implements View.OnClickListener {

	private final AddTeacherToFollowListHomeActivity activity;
	
	AddTeacherSearchListener(AddTeacherToFollowListHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showClearDialog(activity);

	}

}
