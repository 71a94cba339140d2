/*
 * Dialog button handler for NewTeacherActivity that only dismisses the dialog, leaving the
 * activity unchanged.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class TeacherDismissListener implements DialogInterface.OnClickListener {
    final NewTeacherActivity activity;

    TeacherDismissListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
