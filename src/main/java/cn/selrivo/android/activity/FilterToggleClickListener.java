/*
 * Opens or closes the teachers filter panel from the header button, depending on whether the panel
 * is currently shown.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class FilterToggleClickListener implements View.OnClickListener {
    final TeachersActivity activity;
    FilterToggleClickListener(TeachersActivity a){
        activity = a;
    }
    @Override
    public void onClick(View v) {
        // The panel's visibility is the toggle state: GONE means open it now; any other value
        // means close it.
        if (activity.filterLayout.getVisibility() == View.GONE) {
            // 弹出筛选框, 刷新抽屉按钮图标
            activity.headerMoreButton.setBackgroundResource(R.color.highlight);
            // While the panel is open the button gets a highlighted background, and list item
            // clicks are set to null so taps over the list do not open results.
            activity.headerMoreButton.setTextColor(activity.getResources().getColor(R.color.main_accent));
            activity.filterLayout.setVisibility(View.VISIBLE);
            if (activity.headerVisible) {
            }

            // 屏蔽问答列表项点击
            activity.resultList.setOnItemClickListener(null);
        } else {
            // 收起筛选框
            activity.filterLayout.setVisibility(View.GONE);
            // 更换抽屉按钮图标
            activity.headerMoreButton.setBackgroundResource(R.drawable.button_drawer_bg);
            // Closing resets the button to the drawer background rather than the normal one used
            // by the apply and hide listeners.
            activity.headerMoreButton.setTextColor(activity.getResources().getColor(R.color.main_accent));
            // 如果分类标签在显示并且列表项不为空
            if (activity.headerVisible && activity.teachers.size() > 0) {
                activity.categoryLayout.setVisibility(View.VISIBLE);
            }
            // 恢复问答列表项点击
            activity.resultList.setOnItemClickListener(activity.resultItemClickListener);
            // Closing by toggle throws away unapplied choices, the same way the hide listener
            // does.
            activity.restoreFilterChecks();
        }
    }
}
