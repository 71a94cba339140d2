/*
 * Selects tab 2 (tabAchievement) only from its neighbours, tab 1 or tab 3; clicks while tab 2, tab
 * 4 or tab 5 is current change nothing.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class TeacherTabSecondListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherTabSecondListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((activity.currentTab == 1) || (activity.currentTab == 3)) {
            activity.resetTabColors();
            activity.tabAchievement.setTextColor(activity.getResources().getColor(R.color.colorTabSelected));
            activity.switchTab(2);
        }
    }
}
