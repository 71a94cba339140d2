/*
 * Negative-button handler for the score dialog built by TeacherReportClickListener; it only
 * dismisses the dialog, and it never reads the parent reference.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class ScoreDialogCancelListener implements DialogInterface.OnClickListener {
    final TeacherReportClickListener parent;

    ScoreDialogCancelListener(TeacherReportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
