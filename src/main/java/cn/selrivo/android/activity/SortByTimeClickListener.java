/*
 * Makes time the active sort on the asserts screen and reloads the list from the start with the
 * matching order clause.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class SortByTimeClickListener implements View.OnClickListener {
    final TeacherAssertsActivity activity;

    SortByTimeClickListener(TeacherAssertsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // 激活标签样式
        activity.countText.setTextColor(activity.getResources().getColor(R.color.sort_label_normal));
        activity.labelText.setTextColor(activity.getResources().getColor(R.color.sort_label_normal));
        activity.timeText.setTextColor(activity.getResources().getColor(
                R.color.highlight));
        // `showTime` is the time direction flag. A repeat tap while time is active (3) flips it
        // and the arrow. Example: `showTime` true becomes false, with the down arrow and
        // descending order. From any other sort, the stored direction is reused with no icon
        // change.
        switch (activity.selectedSort) {
            case 3:
                if (activity.showTime) {
                    activity.showTime = false;
                    activity.sortThreeIcon.setImageResource(R.drawable.arrow_down);
                    activity.keyword = "order by co_time desc";
                } else {
                    activity.showTime = true;
                    activity.sortThreeIcon.setImageResource(R.drawable.arrow_up);
                    activity.keyword = "order by co_time asc";
                }
                break;
            case 2:
            case 1:
            case 0:
                if (activity.showTime) {
                    activity.keyword = "order by co_time asc";
                } else {
                    activity.keyword = "order by co_time desc";
                }
                break;
            default:
                break;
        }
        // Marks time as active so the next tap on it flips the direction.
        activity.selectedSort = 3;
        activity.pageIndex = 0;
        activity.clearAssertList();
        activity.loadAssertList();
    }
}
