/*
 * Click handler for the first tab label of NewTeacherActivityNew; it acts only when the current
 * tab is 2, and then switches to tab 1.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class FirstTabClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    FirstTabClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentTab == 2) {
            // All label colours are reset before the first label is painted blue, so exactly one
            // label stays highlighted.
            activity.resetLabelColors();
            activity.labelOne.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
            activity.switchTab(1);
        }
    }
}
