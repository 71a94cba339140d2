/*
 * Click handler that shows or hides NewTeacherActivityNew's content layout and re-anchors the tab
 * bar, using the isRefreshing flag as the toggle state.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

import cn.selrivo.android.R;

class NewTeacherToggleClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    NewTeacherToggleClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; a fresh params object is built
        // so the old BELOW rule does not carry over.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // While the flag is true, the content is visible and the tab bar sits below
        // layout_bubble_new. This click hides the content and moves the tab bar up under the
        // navigation bar.
        if (activity.isRefreshing) {
            activity.contentLayout.setVisibility(View.INVISIBLE);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.navigation_bar);
            activity.isRefreshing = false;
        } else {
            activity.contentLayout.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_bubble_new);
            activity.isRefreshing = true;
        }
        activity.tabBar.setLayoutParams(layoutParams);
    }
}
