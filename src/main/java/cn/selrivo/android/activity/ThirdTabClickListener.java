/*
 * Click handler for the third tab label of NewTeacherActivityNew; it acts only when the current
 * tab is 2 or 4, and then switches to tab 3.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class ThirdTabClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    ThirdTabClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((activity.currentTab == 2) || (activity.currentTab == 4)) {
            // All label colours are reset before the third label is painted blue, so exactly one
            // label stays highlighted.
            activity.resetLabelColors();
            activity.labelThree.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
            activity.switchTab(3);
        }
    }
}
