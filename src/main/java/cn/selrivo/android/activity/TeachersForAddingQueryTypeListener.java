/*
 * When the sort radio group changes, sets orderField to 1 or 2 for the two sort_name_mode buttons,
 * otherwise 0. It then clears results, resets resultCount and reruns the query.
 */
package cn.selrivo.android.activity;

import android.widget.RadioGroup;

import cn.selrivo.android.R;

class TeachersForAddingQueryTypeListener implements RadioGroup.OnCheckedChangeListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingQueryTypeListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		// The callback arguments are ignored; sortGroup's checked id decides the field.
		switch (activity.sortGroup.getCheckedRadioButtonId()) {
		case R.id.sort_name_mode_1:
			activity.orderField = 1;
			break;

		case R.id.sort_name_mode_2:
			activity.orderField = 2;
			break;

		default:
			activity.orderField = 0;
			break;
		}
		activity.clearResults();
		activity.resultCount = 0;
		activity.runQuery();
	}
}
