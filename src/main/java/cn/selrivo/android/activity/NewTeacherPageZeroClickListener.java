/*
 * Click handler that moves the pager to page 0 and highlights the first tab.
 */
package cn.selrivo.android.activity;

import android.view.View;

class NewTeacherPageZeroClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    NewTeacherPageZeroClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pager.setCurrentItem(0);
        activity.highlightFirstTab();
    }
}
