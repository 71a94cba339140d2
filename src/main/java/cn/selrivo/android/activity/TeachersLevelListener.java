package cn.selrivo.android.activity;

import android.widget.RadioGroup;

class TeachersLevelListener implements RadioGroup.OnCheckedChangeListener {
	final TeachersActivity activity;

	TeachersLevelListener(TeachersActivity teachersactivity) {
		activity = teachersactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		// Maps the checked score button to sortScoreMode 1 or 2; any other id, including none
		// checked, gives 0.
		switch (activity.sortScoreGroup.getCheckedRadioButtonId()) {
		case 2131296731:
			activity.sortScoreMode = 1;
			break;

		case 2131296732:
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
