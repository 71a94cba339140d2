/*
 * Opens NewTeacherActivity for a tapped teacher in the result list, passing the Teacher as a
 * serializable extra under the key "teacher".
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.selrivo.android.model.Teacher;

class TeachersForAddingItemClickListener implements AdapterView.OnItemClickListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingItemClickListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Position 0 is ignored and position i maps to resultList index i - 1, so row 1 opens the
		// first teacher. A short toast shows the raw position.
		if (activity.resultList != null && i > 0) {
			Toast.makeText(activity, "" + i, Toast.LENGTH_SHORT).show();
			Teacher teacher = activity.resultList.get(i - 1);
			Intent intent = new Intent(activity, NewTeacherActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("teacher", teacher);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
