/*
 * Opens the teacher appeal screen with the teacher's name and id when a user is logged in.
 * Otherwise it shows a login prompt whose buttons use the activity's shared login and cancel
 * listeners.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.selrivo.android.RingApplication;

/**
 * 教师信息页面的“申诉”文字按钮的监听器
 * 
 */
class TeacherAssertListener2 implements View.OnClickListener {

	TeacherAssertListener2(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			Intent intent = new Intent(activity,
					AssertTeacherActivity.class);
			intent.putExtra("teacherName",
					activity.teacher.getName());
			// The extras are keyed "teacherName" and "teacher_ID", and the appeal screen must read
			// these exact keys.
			intent.putExtra("teacher_ID",
					activity.teacher.getId());
			activity.startActivity(intent);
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
