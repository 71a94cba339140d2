/*
 * On click, opens NewTeacherActivity for the Teacher this listener was built with.
 */
package cn.selrivo.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.model.Teacher;

class OpenTeacherClickListener implements View.OnClickListener {

	final TeacherCommentAdapter parent;

	private Teacher teacher;

	public OpenTeacherClickListener(TeacherCommentAdapter teacherCommentAdapter,
			Teacher teacher) {
		this.parent = teacherCommentAdapter;
		this.teacher = teacher;

	}

	@Override
	public void onClick(View v) {
		
		Log.i("----", "谁在点我-Teacher");

		Intent intent = new Intent(parent.context, NewTeacherActivity.class);
		Bundle extras = new Bundle();
		// The teacher is stored as a Serializable extra under "teacher", so the opened screen must
		// read it with that key. The adapter's context starts the activity.
		extras.putSerializable("teacher", this.teacher);
		intent.putExtras(extras);
		parent.context.startActivity(intent);
	}

	
}
