/*
 * Click handler for the second tab label of NewTeacherActivityNew; it acts only when the current
 * tab is 1 or 3, and then switches to tab 2.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class SecondTabClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    SecondTabClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((activity.currentTab == 1) || (activity.currentTab == 3)) {
            // All label colours are reset before the second label is painted blue, so exactly one
            // label stays highlighted.
            activity.resetLabelColors();
            activity.labelTwo.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
            activity.switchTab(2);
        }
    }
}
