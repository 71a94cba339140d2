/*
 * Click handler that opens AssertTeacherSetRelationActivity for a result with request code 0 and
 * no extras, so the chosen relation comes back through the activity's result callback.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class AssertRelationClickListener implements View.OnClickListener {

	final AssertTeacherActivity activity;
	
	AssertRelationClickListener(AssertTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, AssertTeacherSetRelationActivity.class);
		activity.startActivityForResult(intent, 0);
	}

}
