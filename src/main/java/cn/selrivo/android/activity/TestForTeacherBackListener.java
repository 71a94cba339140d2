/*
 * Leaves the test screen at once when back is tapped, with no confirmation dialog, unlike the
 * finish button.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TestForTeacherBackListener implements View.OnClickListener {
    final TestForTeacherActivity activity;
    TestForTeacherBackListener(TestForTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
