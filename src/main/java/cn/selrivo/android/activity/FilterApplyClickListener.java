/*
 * Applies the teachers filter panel. It hides the panel, restores the header button's look and
 * list clicks, then turns the checked radio buttons into `titleIndex` and `propertyIndex`. A new
 * search runs only when either index differs from its value before the tap.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class FilterApplyClickListener implements View.OnClickListener {
    final TeachersActivity activity;
    FilterApplyClickListener(TeachersActivity a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.filterLayout.setVisibility(View.GONE);
        activity.headerMoreButton
                .setTextColor(activity.getResources().getColor(R.color.highlight));
        activity.headerMoreButton.setBackgroundResource(R.drawable.button_normal_bg);
        activity.resultList.setOnItemClickListener(activity.resultItemClickListener);

        // `pageIndex` and `reserveIndex` hold the old indices here so they can be compared after
        // the radio groups are read; they are overwritten on every apply.
        activity.pageIndex = activity.titleIndex;
        activity.reserveIndex = activity.propertyIndex;
        // The category row comes back only if the header is shown and there is at least one
        // result.
        if (activity.headerVisible && activity.teachers.size() > 0) {
            activity.categoryLayout.setVisibility(View.VISIBLE);
        }
        // 查看学位要求
        int degreeIndex = activity.degreeGroup.getCheckedRadioButtonId();
        // Each degree button maps to 0–4; no checked button returns -1 and falls to the default,
        // 0.
        switch (degreeIndex) {
            case R.id.radio_dg0:
                activity.titleIndex = 0;
                break;
            case R.id.radio_dg1:
                activity.titleIndex = 1;
                break;
            case R.id.radio_dg2:
                activity.titleIndex = 2;
                break;
            case R.id.radio_dg3:
                activity.titleIndex = 3;
                break;
            case R.id.radio_dg4:
                activity.titleIndex = 4;
                break;
            default:
                activity.titleIndex = 0;
                break;
        }
        // 查看类型要求
        int propertyIndex = activity.propertyGroup.getCheckedRadioButtonId();
        // Type buttons map to 0–3 the same way, with 0 when none is checked.
        switch (propertyIndex) {
            case R.id.radio_ty0:
                activity.propertyIndex = 0;
                break;
            case R.id.radio_ty1:
                activity.propertyIndex = 1;
                break;
            case R.id.radio_ty2:
                activity.propertyIndex = 2;
                break;
            case R.id.radio_ty3:
                activity.propertyIndex = 3;
                break;
            default:
                activity.propertyIndex = 0;
                break;
        }
        // Example: title 2 → 2 and property 1 → 3 differ in one index, so the list is cleared and
        // a search runs; choosing the same values again does nothing.
        if (activity.titleIndex != activity.pageIndex
                || activity.propertyIndex != activity.reserveIndex) {
            // 刷新列表
            activity.clearResults();
            // The count is reset so the new search starts from an empty result set.
            activity.resultCount = 0;
            activity.startSearch();
        }
    }
}
