/*
 * Opens AssertTeacherActivity for the shown teacher with request code 200 when a user is logged
 * in. Otherwise it shows the same login prompt dialog as the other teacher-page listeners.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.selrivo.android.RingApplication;

class AssertTeacherClickListener implements View.OnClickListener
{
	final NewTeacherActivityNew activity;


	AssertTeacherClickListener(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			Intent intent = new Intent(activity, AssertTeacherActivity.class);
			intent.putExtra("teacherName", activity.teacher.getName());
			// The ID is put with whatever type getId returns, not as a String, so the reader must
			// use the matching getter.
			intent.putExtra("teacher_ID", activity.teacher.getId());
			activity.startActivityForResult(intent, 200);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("去登录？");
			builder.setPositiveButton("欣然前往", activity.loginListener);
			builder.setNegativeButton("残忍拒绝", activity.cancelLoginListener);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
