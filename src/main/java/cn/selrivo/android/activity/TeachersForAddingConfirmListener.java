package cn.selrivo.android.activity;

import android.view.View;

class TeachersForAddingConfirmListener implements View.OnClickListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingConfirmListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onClick(View view) {
		activity.filterLayout.setVisibility(8);
		activity.searchButton.setTextColor(activity.getResources().getColor(
				0x7f08001a));
		activity.searchButton.setBackgroundResource(0x7f0200af);
		activity.listView.setOnItemClickListener(activity.itemClickListener);
		// Old indices are saved into typeIndex and pageIndex before being overwritten, so the
		// check at the end can tell whether anything changed.
		activity.typeIndex = activity.gradeIndex;
		activity.pageIndex = activity.propertyIndex;
		if (activity.showFilter && activity.resultList.size() > 0)
			activity.tipLayout.setVisibility(0);
		// Unknown or unchecked ids fall back to 0 in both groups; grade maps to 0–4, property to
		// 0–3.
		switch (activity.gradeGroup.getCheckedRadioButtonId()) {
		case 2131296699:
			activity.gradeIndex = 0;
			break;

		case 2131296700:
			activity.gradeIndex = 1;
			break;

		case 2131296701:
			activity.gradeIndex = 2;
			break;

		case 2131296702:
			activity.gradeIndex = 3;
			break;

		case 2131296703:
			activity.gradeIndex = 4;
			break;

		default:
			activity.gradeIndex = 0;
			break;
		}
		switch (activity.propertyGroup.getCheckedRadioButtonId()) {
		case 2131296705:
			activity.propertyIndex = 0;
			break;

		case 2131296706:
			activity.propertyIndex = 1;
			break;

		case 2131296707:
			activity.propertyIndex = 2;
			break;

		case 2131296708:
			activity.propertyIndex = 3;
			break;

		default:
			activity.propertyIndex = 0;
			break;
		}
		// The query reruns only if a selection changed; confirming unchanged filters keeps the
		// current results.
		if (activity.gradeIndex != activity.typeIndex
				|| activity.propertyIndex != activity.pageIndex) {
			activity.clearResults();
			activity.resultCount = 0;
			activity.runQuery();
		}
	}
}
