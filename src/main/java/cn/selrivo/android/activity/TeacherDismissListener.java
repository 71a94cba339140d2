package cn.selrivo.android.activity;

import android.content.DialogInterface;

class TeacherDismissListener implements DialogInterface.OnClickListener {
    final NewTeacherActivity activity;

    TeacherDismissListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Declining the login prompt only closes it.
        paramDialogInterface.dismiss();
    }
}
