/*
 * Closes the asserts screen by finishing its activity when the view is tapped.
 */
package cn.selrivo.android.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TeacherAssertsActivity activity;

    FinishClickListener(TeacherAssertsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
