/*
 * Opens TeachersOfSecondMajorActivity for a tapped major, passing that major's name as a string
 * extra under "major".
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.model.Choice;

class TeachersOfMajorItemClickListener implements AdapterView.OnItemClickListener {
	final TeachersOfMajorActivity activity;

	TeachersOfMajorItemClickListener(
			TeachersOfMajorActivity teachersofmajoractivity) {
		activity = teachersofmajoractivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		Bundle bundle = new Bundle();
		// Unlike the teacher lists, the position is used directly as the index into majors, with
		// no offset.
		bundle.putString("major", activity.majors.get(i).getName());
		Intent intent = new Intent(activity, TeachersOfSecondMajorActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
