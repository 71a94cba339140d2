/*
 * Selects tab 4 (tabStory) only from tab 3 or tab 5, so tabs are reached one step at a time; for
 * example, a click while tab 1 is current changes nothing.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class TeacherTabFourthListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherTabFourthListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((activity.currentTab == 3) || (activity.currentTab == 5)) {
            activity.resetTabColors();
            activity.tabStory.setTextColor(activity.getResources().getColor(R.color.colorTabSelected));
            activity.switchTab(4);
        }
    }
}
