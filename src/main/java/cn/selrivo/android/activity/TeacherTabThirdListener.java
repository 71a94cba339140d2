/*
 * Selects tab 3 (tabComment) only from tab 2 or tab 4: it resets every tab color, highlights this
 * tab and then calls switchTab(3).
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class TeacherTabThirdListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherTabThirdListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentTab == 2 || activity.currentTab == 4) {
            activity.resetTabColors();
            activity.tabComment.setTextColor(activity.getResources().getColor(R.color.colorTabSelected));
            activity.switchTab(3);
        }
    }
}
