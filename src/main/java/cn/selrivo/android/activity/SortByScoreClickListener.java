/*
 * Makes score the active sort on the asserts screen and reloads the list from the start with the
 * matching order clause.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class SortByScoreClickListener implements View.OnClickListener {
    final TeacherAssertsActivity activity;

    SortByScoreClickListener(TeacherAssertsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // 激活标签样式
        activity.countText.setTextColor(activity.getResources().getColor(
                R.color.highlight));
        // The score label is highlighted and the other two labels are reset, whichever sort was
        // active before.
        activity.labelText
                .setTextColor(activity.getResources().getColor(R.color.sort_label_normal));
        activity.timeText.setTextColor(activity.getResources().getColor(R.color.sort_label_normal));
        // `hasMoreItems` serves as the score direction flag. A repeat tap while score is already
        // active (1) flips it, along with the arrow. Coming from any other sort keeps the last
        // direction: with `hasMoreItems` true and sort 3, the order is ascending and the icon is
        // left unchanged.
        switch (activity.selectedSort) {
            case 1:
                if (activity.hasMoreItems) {
                    activity.hasMoreItems = false;
                    activity.sortOneIcon.setImageResource(R.drawable.arrow_down);
                    activity.keyword = "order by co_score desc";
                } else {
                    activity.hasMoreItems = true;
                    activity.sortOneIcon.setImageResource(R.drawable.arrow_up);
                    activity.keyword = "order by co_score asc";
                }
                break;
            case 2:
            case 3:
            case 0:
                if (activity.hasMoreItems) {
                    activity.keyword = "order by co_score asc";
                } else {
                    activity.keyword = "order by co_score desc";
                }
                break;
            default:
                break;
        }
        // Paging restarts at 0 and the list is emptied before the load, so rows from the old order
        // are not mixed in.
        activity.selectedSort = 1;
        activity.pageIndex = 0;
        activity.clearAssertList();
        activity.loadAssertList();
    }
}
