/*
 * Makes votes the active sort on the asserts screen and reloads the list from the start with the
 * matching order clause.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class SortByVotesClickListener implements View.OnClickListener {
    final TeacherAssertsActivity activity;

    SortByVotesClickListener(TeacherAssertsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // 激活标签样式
        activity.countText.setTextColor(activity.getResources().getColor(R.color.sort_label_normal));
        activity.labelText.setTextColor(activity.getResources().getColor(
                R.color.highlight));
        activity.timeText.setTextColor(activity.getResources().getColor(R.color.sort_label_normal));
        // `showName` is the votes direction flag, and a repeat tap while votes is active (2) flips
        // it. The two paths order by different things: a repeat tap sorts by `co_numberOfUp`
        // alone, while arriving from another sort uses `co_numberOfUp-co_numberOfDown`.
        switch (activity.selectedSort) {
            case 2:
                if (activity.showName) {
                    activity.showName = false;
                    activity.sortTwoIcon.setImageResource(R.drawable.arrow_down);
                    activity.keyword = "order by co_numberOfUp desc";
                } else {
                    activity.showName = true;
                    activity.sortTwoIcon.setImageResource(R.drawable.arrow_up);
                    activity.keyword = "order by co_numberOfUp asc";
                }
                break;
            case 1:
            case 3:
            case 0:
                if (activity.showName) {
                    activity.keyword = "order by co_numberOfUp-co_numberOfDown asc";
                } else {
                    activity.keyword = "order by co_numberOfUp-co_numberOfDown desc";
                }
                break;
            default:
                break;
        }
        // Marks votes as active so the next tap on it takes the flipping path.
        activity.selectedSort = 2;
        activity.pageIndex = 0;
        activity.clearAssertList();
        activity.loadAssertList();
    }
}
