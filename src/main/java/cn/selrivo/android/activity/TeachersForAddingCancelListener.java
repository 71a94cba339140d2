/*
 * Closes the filter panel without applying it. The search button regains its normal look, list
 * clicks are re-enabled and the activity restores its earlier radio selections.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class TeachersForAddingCancelListener implements View.OnClickListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingCancelListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onClick(View view) {
		activity.filterLayout.setVisibility(View.GONE);
		// The tip bar comes back only when there are results to go with it.
		if (activity.resultList.size() > 0)
			activity.tipLayout.setVisibility(View.VISIBLE);
		activity.searchButton.setBackgroundResource(R.drawable.button_normal_bg);
		activity.searchButton.setTextColor(activity.getResources().getColor(
				R.color.highlight));
		activity.listView.setOnItemClickListener(activity.itemClickListener);
		activity.restoreCheckedState();
	}
}
