/*
 * Click handler for the fourth tab label of NewTeacherActivityNew; it acts only when the current
 * tab is 3 or 5, and then switches to tab 4.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class FourthTabClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    FourthTabClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((activity.currentTab == 3) || (activity.currentTab == 5)) {
            // All label colours are reset before the fourth label is painted blue, so only one
            // label stays highlighted.
            activity.resetLabelColors();
            activity.labelFour.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
            activity.switchTab(4);
        }
    }
}
