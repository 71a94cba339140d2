/*
 * Switches the teachers list's name sort between two modes and restarts the search. The two header
 * icons show which mode is active.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class ViewSwitchClickListener implements View.OnClickListener {
    final TeachersActivity activity;

    ViewSwitchClickListener(TeachersActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // The shared tab styling is applied first, and the name label is highlighted afterwards so
        // that it stays highlighted.
        activity.highlightSortTabs();
        activity.nameTabLabel.setTextColor(activity.getResources().getColor(
                R.color.highlight));
        // The left icon's visibility is the toggle state: hidden gives mode 1 with the left icon
        // shown, and shown gives mode 2 with the right icon shown, so each tap alternates.
        if (activity.leftIcon.getVisibility() == View.GONE) {
            // 更新icon样式
            activity.leftIcon.setVisibility(View.VISIBLE);
            activity.rightIcon.setVisibility(View.GONE);

            activity.sortNameMode = 1;
        } else {
            activity.leftIcon.setVisibility(View.GONE);
            activity.rightIcon.setVisibility(View.VISIBLE);

            activity.sortNameMode = 2;
        }
        // Any mode change clears the list and searches again from a count of 0.
        activity.clearResults();
        activity.resultCount = 0;
        activity.startSearch();
    }
}
