/*
 * Closes the teachers filter panel without applying it. It restores the header button and list
 * item clicks, then calls `restoreFilterChecks` to undo the unconfirmed radio choices.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class FilterHideClickListener implements View.OnClickListener {
    final TeachersActivity activity;
    FilterHideClickListener(TeachersActivity a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.filterLayout.setVisibility(View.GONE);
        // 判断标签是否显示
        if (activity.teachers.size() > 0) {
            activity.categoryLayout.setVisibility(View.VISIBLE);
        }
        // 切换更多按钮图标
        activity.headerMoreButton.setBackgroundResource(R.drawable.button_normal_bg);
        activity.headerMoreButton.setTextColor(activity.getResources().getColor(
                R.color.highlight));
        // List item clicks were turned off while the panel was open and are given back here; no
        // search runs and neither filter index is touched.
        activity.resultList.setOnItemClickListener(activity.resultItemClickListener);
        // 撤销未确认的配置
        activity.restoreFilterChecks();
    }
}
