/*
 * Selects the first tab (tabIntro) only when tab 2 is current, resetting all tab colors before
 * highlighting it; clicks from any other tab are ignored.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class TeacherTabFirstListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherTabFirstListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentTab == 2) {
            activity.resetTabColors();
            activity.tabIntro.setTextColor(activity.getResources().getColor(R.color.colorTabSelected));
            activity.switchTab(1);
        }
    }
}
