package cn.selrivo.android.activity;

import android.content.DialogInterface;

class ScoreDialogCancelListener implements DialogInterface.OnClickListener {
    final TeacherReportClickListener parent;

    ScoreDialogCancelListener(TeacherReportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Cancel closes the score dialog and sends nothing.
        paramDialogInterface.dismiss();
    }
}
