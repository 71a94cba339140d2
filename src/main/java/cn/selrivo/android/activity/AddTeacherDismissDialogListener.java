/*
 * Dialog button handler that only closes the dialog it is attached to; the stored
 * AddTeacherActivity reference is never read in onClick.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class AddTeacherDismissDialogListener implements DialogInterface.OnClickListener {
    final AddTeacherActivity activity;

    AddTeacherDismissDialogListener(AddTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
