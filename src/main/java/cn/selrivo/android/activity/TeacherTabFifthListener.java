/*
 * Selects the fifth tab (tabPostgraduate) only when tab 4 is current; from any other tab the click
 * does nothing.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class TeacherTabFifthListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherTabFifthListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentTab == 4) {
            // Colors are reset before the highlight so that only one tab stays marked.
            activity.resetTabColors();
            activity.tabPostgraduate.setTextColor(activity.getResources().getColor(R.color.colorTabSelected));
            activity.switchTab(5);
        }
    }
}
