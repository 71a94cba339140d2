/*
 * Dialog button handler that only closes its dialog; the stored NewTeacherActivityNew reference is
 * not read in onClick.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class NewTeacherDismissDialogListener implements DialogInterface.OnClickListener {
    final NewTeacherActivityNew activity;

    NewTeacherDismissDialogListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
