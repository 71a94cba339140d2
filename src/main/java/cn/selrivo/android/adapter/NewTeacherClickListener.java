/*
 * Opens the new-teacher screen for one teacher by passing the Teacher object as a serializable
 * extra.
 */
package cn.selrivo.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.model.Teacher;

class NewTeacherClickListener implements View.OnClickListener {

	final TeacherListAdapter2 adapter;
	private Teacher teacher;

	public NewTeacherClickListener(TeacherListAdapter2 adapter, Teacher teacher) {
		this.adapter = adapter;
		this.teacher = teacher;
	}

	@Override
	public void onClick(View v) {
		Log.i("----", "谁在点我RelTeacher");

		Intent intent = new Intent(adapter.context, NewTeacherActivity.class);
		Bundle bundle = new Bundle();
		// The started activity must read the same "teacher" key, which AssertDetailClickListener
		// also uses for its teacher.
		bundle.putSerializable("teacher",teacher);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);

	}
}
