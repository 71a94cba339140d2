package cn.selrivo.android.activity;

import android.widget.RadioGroup;

class TeachersQueryTypeListener implements RadioGroup.OnCheckedChangeListener {
	final TeachersActivity activity;

	TeachersQueryTypeListener(TeachersActivity teachersactivity) {
		activity = teachersactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		// Reads the checked button from the group, not the callback argument; an unknown or
		// cleared selection gives mode 0.
		switch (activity.sortNameGroup.getCheckedRadioButtonId()) {
		case 2131296728:
			activity.sortNameMode = 1;
			break;

		case 2131296729:
			activity.sortNameMode = 2;
			break;

		default:
			activity.sortNameMode = 0;
			break;
		}
		// Reset before searching so the new order starts from the first page.
		activity.clearResults();
		activity.resultCount = 0;
		activity.startSearch();
	}
}
