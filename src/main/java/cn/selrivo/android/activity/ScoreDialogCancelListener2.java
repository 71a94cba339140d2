/*
 * Negative button handler of the score dialog built by ScoreReportClickListener; it only closes
 * the dialog and never reads parent.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class ScoreDialogCancelListener2 implements DialogInterface.OnClickListener {
    final ScoreReportClickListener parent;

    ScoreDialogCancelListener2(ScoreReportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
