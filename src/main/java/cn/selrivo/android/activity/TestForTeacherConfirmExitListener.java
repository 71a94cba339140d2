/*
 * Dialog action that ends the test: the dialog is dismissed first, then the activity finishes;
 * answers the handler already committed to preferences stay stored.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class TestForTeacherConfirmExitListener implements DialogInterface.OnClickListener {
    final TestForTeacherActivity activity;
    TestForTeacherConfirmExitListener(TestForTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }
}
