/*
 * Click handler that opens AssertTeacherAddTagActivity with the current tagStr as an extra. It
 * uses request code 3, so the activity's result callback can tell this reply apart.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class AssertAddTagClickListener implements View.OnClickListener {
	
	final AssertTeacherActivity activity;
	
	AssertAddTagClickListener(AssertTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, AssertTeacherAddTagActivity.class);
		intent.putExtra("tagStr", activity.tagStr);
		activity.startActivityForResult(intent, 3);
	}

}
