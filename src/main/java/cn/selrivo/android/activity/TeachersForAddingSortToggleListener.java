package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

/**
 * Each click flips orderDirection between 1 and 2, tracked by propertyArrow visibility (8 is GONE), and
 * restarts the query with an empty list.
 */
class TeachersForAddingSortToggleListener implements View.OnClickListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingSortToggleListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onClick(View view) {
		activity.applyTabColors();
		activity.propertyLabel.setTextColor(activity.getResources()
				.getColor(R.color.highlight));
		if (activity.propertyArrow.getVisibility() == 8) {
			activity.propertyArrow.setVisibility(View.VISIBLE);
			activity.scoreArrow.setVisibility(View.GONE);
			activity.orderDirection = 1;
		} else {
			activity.propertyArrow.setVisibility(View.GONE);
			activity.scoreArrow.setVisibility(View.VISIBLE);
			activity.orderDirection = 2;
		}
		activity.clearResults();
		activity.resultCount = 0;
		activity.runQuery();
	}
}
