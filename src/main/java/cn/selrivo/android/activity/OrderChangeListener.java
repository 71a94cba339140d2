/*
 * Whenever the checked order button changes, resets paging to the start, empties the list and
 * loads again; the checked id itself is never read.
 */
package cn.selrivo.android.activity;

import android.widget.RadioGroup;

class OrderChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TeacherAssertsActivity activity;

    OrderChangeListener(TeacherAssertsActivity a) {
        activity = a;
    }

    /**
     * <span> 点评和问答列表的查询方式改变时重新加载数据 </span>
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 重新加载
        activity.pageIndex = 0;
        activity.clearAssertList();
        activity.loadAssertList();
    }
}
