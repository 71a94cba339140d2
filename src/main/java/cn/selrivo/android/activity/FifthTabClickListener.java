/*
 * Click handler for the fifth tab label of NewTeacherActivityNew; it acts only when the current
 * tab is 4, and then switches to tab 5.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class FifthTabClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    FifthTabClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentTab == 4) {
            // All label colours are reset before the fifth label is painted blue, so exactly one
            // label stays highlighted.
            activity.resetLabelColors();
            activity.labelFive.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
            activity.switchTab(5);
        }
    }
}
