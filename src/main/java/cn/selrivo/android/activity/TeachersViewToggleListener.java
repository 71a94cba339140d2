/*
 * Each click switches sortScoreMode between 1 and 2, tracked by which icon is shown, then restarts
 * the search from an empty list.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class TeachersViewToggleListener implements View.OnClickListener {
	final TeachersActivity activity;

	TeachersViewToggleListener(TeachersActivity teachersactivity) {
		activity = teachersactivity;
	}

	@Override
	public void onClick(View view) {
		activity.highlightSortTabs();
		activity.scoreTabLabel.setTextColor(activity.getResources().getColor(
				R.color.highlight));
		// 8 is View.GONE. Example: with nameIcon hidden, the click shows it, hides scoreIcon and
		// sets the mode to 1.
		if (activity.nameIcon.getVisibility() == 8) {
			activity.nameIcon.setVisibility(View.VISIBLE);
			activity.scoreIcon.setVisibility(View.GONE);
			activity.sortScoreMode = 1;
		} else {
			activity.nameIcon.setVisibility(View.GONE);
			activity.scoreIcon.setVisibility(View.VISIBLE);
			activity.sortScoreMode = 2;
		}
		activity.clearResults();
		activity.resultCount = 0;
		activity.startSearch();
	}
}
