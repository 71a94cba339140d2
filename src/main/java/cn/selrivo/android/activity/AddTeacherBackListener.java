/*
 * Click handler that asks the teacher-search activity to hide its history panel instead of
 * finishing the activity.
 */
package cn.selrivo.android.activity;

import android.view.View;

class AddTeacherBackListener implements View.OnClickListener {

	private final AddTeacherToFollowListHomeActivity activity;
	
	AddTeacherBackListener(AddTeacherToFollowListHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.hideHistory();
	}

}
