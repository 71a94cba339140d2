/*
 * Each click switches the sort field between 1 and 2, tracked by which arrow is shown, then
 * restarts the query from an empty list.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class TeachersForAddingTypeToggleListener implements View.OnClickListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingTypeToggleListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onClick(View view) {
		activity.applyTabColors();
		activity.gradeLabel.setTextColor(activity.getResources()
				.getColor(R.color.highlight));
		// 8 is View.GONE. Example: on the first click gradeArrow is hidden, so it becomes visible
		// and orderField is 1; the next click gives 2.
		if (activity.gradeArrow.getVisibility() == 8) {
			activity.gradeArrow.setVisibility(View.VISIBLE);
			activity.orderArrow.setVisibility(View.GONE);
			activity.orderField = 1;
		} else {
			activity.gradeArrow.setVisibility(View.GONE);
			activity.orderArrow.setVisibility(View.VISIBLE);
			activity.orderField = 2;
		}
		activity.clearResults();
		activity.resultCount = 0;
		activity.runQuery();
	}
}
