/*
 * Click handler that shows or hides NewTeacherActivity's header layout and re-anchors its tab bar,
 * using the isScrolling flag as the toggle state.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

import cn.selrivo.android.R;

class TeacherToggleClickListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherToggleClickListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; a fresh params object keeps
        // the old BELOW rule from carrying over.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // While the flag is true, the header is visible and the tab bar sits below
        // layout_bubble_new. This click hides the header and moves the tab bar under the
        // navigation bar.
        if (activity.isScrolling) {
            activity.headerLayout.setVisibility(View.INVISIBLE);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.navigation_bar);
            activity.isScrolling = false;
        } else {
            activity.headerLayout.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_bubble_new);
            activity.isScrolling = true;
        }
        activity.tabBar.setLayoutParams(layoutParams);
    }
}
