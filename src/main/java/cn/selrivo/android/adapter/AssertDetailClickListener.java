/*
 * Opens the teacher assessment detail screen for one list row and hands it the row's comment and
 * teacher as intent extras.
 */
package cn.selrivo.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.selrivo.android.activity.TeacherAssertDetailActivity;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;

class AssertDetailClickListener implements View.OnClickListener {

	final TeacherListAdapter2 adapter;
	private TeacherComment assertItem;
	private Teacher teacher;

	public AssertDetailClickListener(TeacherListAdapter2 adapter, TeacherComment assertItem, Teacher teacher) {
		this.adapter = adapter;
		this.assertItem = assertItem;
		this.teacher = teacher;
	}

	@Override
	public void onClick(View v) {
		Log.i("----", "谁在点我RelComment");

		// 跳转到该老师里面，这时还要传递一个进入条目的令牌:assertItem
		Intent intent = new Intent(adapter.context, TeacherAssertDetailActivity.class);
		// The detail activity reads these extras by key, so "assets", "position" and "teacher"
		// must match what it reads; position is always 0 here.
		Bundle bundle = new Bundle();
		bundle.putSerializable("assets", assertItem);
		bundle.putInt("position", 0);
		bundle.putSerializable("teacher",teacher);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);

	}
}
