/*
 * Opens or closes the filter panel on each click, using its visibility as the state. It also
 * switches the search button's colours, the tip bar and whether list rows respond to taps.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class TeachersForAddingSearchToggleListener implements View.OnClickListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingSearchToggleListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onClick(View view) {
		// 8 is View.GONE, so this branch opens a closed panel.
		if (activity.filterLayout.getVisibility() == 8) {
			activity.searchButton.setBackgroundResource(R.color.highlight);
			activity.searchButton.setTextColor(activity.getResources().getColor(
					R.color.main_accent));
			activity.filterLayout.setVisibility(View.VISIBLE);
			if (activity.showFilter)
				activity.tipLayout.setVisibility(View.GONE);
			// Row taps are disabled while the panel is open, so taps on the list do not open a
			// teacher.
			activity.listView.setOnItemClickListener(null);
		} else {
			activity.filterLayout.setVisibility(View.GONE);
			activity.searchButton.setBackgroundResource(R.color.main_accent);
			activity.searchButton.setTextColor(activity.getResources().getColor(
					R.color.highlight));
			if (activity.showFilter)
				activity.tipLayout.setVisibility(View.VISIBLE);
			activity.listView.setOnItemClickListener(activity.itemClickListener);
			// Closing this way keeps the earlier choices, the same as the cancel button.
			activity.restoreCheckedState();
		}
	}
}
