/*
 * When the order radio group changes, sets orderDirection to 1 or 2 for the two sort_score_mode
 * buttons, otherwise 0. It then clears results, resets resultCount and starts a new query.
 */
package cn.selrivo.android.activity;

import android.widget.RadioGroup;

import cn.selrivo.android.R;

class TeachersForAddingLevelListener implements RadioGroup.OnCheckedChangeListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingLevelListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		// The checked id is read from orderGroup, not from the callback arguments.
		switch (activity.orderGroup.getCheckedRadioButtonId()) {
		case R.id.sort_score_mode_1:
			activity.orderDirection = 1;
			break;

		case R.id.sort_score_mode_2:
			activity.orderDirection = 2;
			break;

		default:
			activity.orderDirection = 0;
			break;
		}
		activity.clearResults();
		activity.resultCount = 0;
		activity.runQuery();
	}
}
