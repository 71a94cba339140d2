/*
 * Loads more of the asserts list using the current keyword and paging position; no entries are
 * cleared first.
 */
package cn.selrivo.android.activity;

import android.view.View;

class ReloadClickListener3 implements View.OnClickListener {
    final TeacherAssertsActivity activity;

    ReloadClickListener3(TeacherAssertsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.loadAssertList();
    }
}
