/*
 * When the score sort radio group changes, sets sortScoreMode to 1 or 2 for its two buttons,
 * otherwise 0. It then clears results, resets resultCount and starts a new search.
 */
package cn.selrivo.android.activity;

import android.widget.RadioGroup;

import cn.selrivo.android.R;

class TeachersLevelListener implements RadioGroup.OnCheckedChangeListener {
	final TeachersActivity activity;

	TeachersLevelListener(TeachersActivity teachersactivity) {
		activity = teachersactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		switch (activity.sortScoreGroup.getCheckedRadioButtonId()) {
		case R.id.sort_score_mode_1:
			activity.sortScoreMode = 1;
			break;

		case R.id.sort_score_mode_2:
			activity.sortScoreMode = 2;
			break;

		default:
			activity.sortScoreMode = 0;
			break;
		}
		activity.clearResults();
		activity.resultCount = 0;
		activity.startSearch();
	}
}
