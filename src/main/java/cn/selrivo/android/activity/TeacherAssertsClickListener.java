/*
 * Opens TeacherAssertsActivity with the teacher in the "teacher" extra, but only when
 * activity.assessments holds at least one entry. With an empty list the tap does nothing.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TeacherAssertsClickListener implements View.OnClickListener
{
	final NewTeacherActivityNew activity;


	TeacherAssertsClickListener(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if (activity.assessments.size() > 0) {
			Intent intent = new Intent(activity, TeacherAssertsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("teacher", activity.teacher);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
