/*
 * Opens the question screen for the teacher shown in NewTeacherActivityNew when a user is logged
 * in. Otherwise it asks the user to log in through a two-button dialog that uses the activity's
 * own listeners.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.selrivo.android.RingApplication;

class AskQuestionClickListener implements View.OnClickListener
{
	final NewTeacherActivityNew activity;


	AskQuestionClickListener(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			Intent intent = new Intent(activity, AskQuestionActivity.class);
			intent.putExtra("teacherName", activity.teacher.getName());
			// The teacher ID is sent as a String here, so the receiving screen must read it with
			// getStringExtra.
			intent.putExtra("teacher_ID", activity.teacher.getId()+"");
			activity.startActivityForResult(intent, 201);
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
