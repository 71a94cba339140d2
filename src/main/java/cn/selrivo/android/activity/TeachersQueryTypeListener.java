/*
 * When the name sort radio group changes, sets sortNameMode to 1 or 2 for its two buttons,
 * otherwise 0. It then clears results, resets resultCount and starts a new search.
 */
package cn.selrivo.android.activity;

import android.widget.RadioGroup;

import cn.selrivo.android.R;

class TeachersQueryTypeListener implements RadioGroup.OnCheckedChangeListener {
	final TeachersActivity activity;

	TeachersQueryTypeListener(TeachersActivity teachersactivity) {
		activity = teachersactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		switch (activity.sortNameGroup.getCheckedRadioButtonId()) {
		case R.id.sort_name_mode_1:
			activity.sortNameMode = 1;
			break;

		case R.id.sort_name_mode_2:
			activity.sortNameMode = 2;
			break;

		default:
			activity.sortNameMode = 0;
			break;
		}
		activity.clearResults();
		activity.resultCount = 0;
		activity.startSearch();
	}
}
