/*
 * Dialog button listener that only dismisses the dialog. The fragment it keeps is never read in
 * onClick.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final TeacherImageFragment fragment;

    DialogDismissListener(TeacherImageFragment teacherImageFragment) {
        this.fragment = teacherImageFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
