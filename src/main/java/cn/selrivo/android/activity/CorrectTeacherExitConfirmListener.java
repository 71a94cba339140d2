/*
 * Positive button of the discard dialog: it closes the dialog first, then finishes the correction
 * screen, which drops any unsaved edits.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class CorrectTeacherExitConfirmListener implements DialogInterface.OnClickListener {
    final CorrectTeacherInfoActivity activity;

    CorrectTeacherExitConfirmListener(CorrectTeacherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
