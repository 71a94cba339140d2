/*
 * Opens NewTeacherActivity for a tapped teacher in TeachersActivity, passing the Teacher under the
 * key "teacher" as a serializable extra.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.model.Teacher;

class TeachersItemClickListener implements AdapterView.OnItemClickListener {
	final TeachersActivity activity;

	TeachersItemClickListener(TeachersActivity teachersactivity) {
		activity = teachersactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Position 0 is skipped and position i maps to teachers index i - 1.
		if (activity.teachers != null && i > 0) {
			Teacher teacher = activity.teachers.get(i - 1);
			// The name comparison picks a branch, but each branch builds the same intent and
			// extras.
			if (teacher.getName().equals("\u5F20\u4E09")) {
				Intent intent = new Intent(activity, NewTeacherActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("teacher", teacher);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else {
				Intent intent1 = new Intent(activity, NewTeacherActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("teacher", teacher);
				intent1.putExtras(bundle1);
				activity.startActivity(intent1);
			}
		}
	}
}
