/*
 * Negative button of the discard dialog: it only dismisses the dialog, so the correction screen
 * stays open with its edits intact.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class CorrectTeacherCancelListener implements DialogInterface.OnClickListener {
    final CorrectTeacherInfoActivity activity;

    CorrectTeacherCancelListener(CorrectTeacherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
