package cn.selrivo.android.activity;

import android.view.View;

/**
 * Hides the filter panel and calls restoreCheckedState without rerunning the query.
 */
class TeachersForAddingCancelListener implements View.OnClickListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingCancelListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onClick(View view) {
		activity.filterLayout.setVisibility(8);
		// The tip row returns only when results exist.
		if (activity.resultList.size() > 0)
			activity.tipLayout.setVisibility(0);
		activity.searchButton.setBackgroundResource(0x7f0200af);
		activity.searchButton.setTextColor(activity.getResources().getColor(
				0x7f08001a));
		activity.listView.setOnItemClickListener(activity.itemClickListener);
		activity.restoreCheckedState();
	}
}
