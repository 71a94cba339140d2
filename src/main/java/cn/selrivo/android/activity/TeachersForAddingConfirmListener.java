/*
 * Applies the filter panel. It closes the panel, restores the search button and list clicks, reads
 * the grade and property radio groups into indexes, and reruns the query only when either index
 * changed.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class TeachersForAddingConfirmListener implements View.OnClickListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingConfirmListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onClick(View view) {
		activity.filterLayout.setVisibility(View.GONE);
		activity.searchButton.setTextColor(activity.getResources().getColor(
				R.color.highlight));
		activity.searchButton.setBackgroundResource(R.drawable.button_normal_bg);
		activity.listView.setOnItemClickListener(activity.itemClickListener);
		// typeIndex and pageIndex are overwritten here with the values from before this click, so
		// the check at the end can compare old and new.
		activity.typeIndex = activity.gradeIndex;
		activity.pageIndex = activity.propertyIndex;
		if (activity.showFilter && activity.resultList.size() > 0)
			activity.tipLayout.setVisibility(View.VISIBLE);
		// Any id not listed maps to 0, the same as the "all" option. This includes -1, which is
		// returned when nothing is checked.
		switch (activity.gradeGroup.getCheckedRadioButtonId()) {
		case R.id.grade_option_all:
			activity.gradeIndex = 0;
			break;

		case R.id.grade_option_yuanshi:
			activity.gradeIndex = 1;
			break;

		case R.id.grade_option_jiaoshou:
			activity.gradeIndex = 2;
			break;

		case R.id.grade_option_fujiaoshou:
			activity.gradeIndex = 3;
			break;

		case R.id.grade_option_qita:
			activity.gradeIndex = 4;
			break;

		default:
			activity.gradeIndex = 0;
			break;
		}
		switch (activity.propertyGroup.getCheckedRadioButtonId()) {
		case R.id.property_option_all:
			activity.propertyIndex = 0;
			break;

		case R.id.property_option_masters:
			activity.propertyIndex = 1;
			break;

		case R.id.property_option_doctors:
			activity.propertyIndex = 2;
			break;

		case R.id.property_option_others:
			activity.propertyIndex = 3;
			break;

		default:
			activity.propertyIndex = 0;
			break;
		}
		// Example: grade was 2 and the user checks grade_option_all. gradeIndex becomes 0 against
		// typeIndex 2, so the list is cleared, resultCount is reset and a fresh query starts.
		// Unchanged choices keep the current results.
		if (activity.gradeIndex != activity.typeIndex
				|| activity.propertyIndex != activity.pageIndex) {
			activity.clearResults();
			activity.resultCount = 0;
			activity.runQuery();
		}
	}
}
