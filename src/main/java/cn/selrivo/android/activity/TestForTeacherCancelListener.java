/*
 * Negative-button action for a dialog on the test screen: it only dismisses the dialog, leaving
 * the current question and all answer state as they were.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class TestForTeacherCancelListener implements DialogInterface.OnClickListener {
    final TestForTeacherActivity activity;
    TestForTeacherCancelListener(TestForTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
