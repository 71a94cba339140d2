/*
 * Closes the first-run guide: the flag is committed to preferences before hiding, and GONE removes
 * the guide from layout rather than leaving blank space.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TouristInitGuideCloseListener implements View.OnClickListener {
    final TouristInitActivity activity;
    TouristInitGuideCloseListener(TouristInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.prefs.edit().putBoolean("course_1_v1.3_learned", true).commit();
        activity.guideLayout.setVisibility(View.GONE);
    }
}
