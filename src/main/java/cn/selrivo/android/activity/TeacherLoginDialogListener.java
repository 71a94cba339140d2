/*
 * Positive-button handler of the login prompt: it dismisses the dialog, then starts LoginActivity
 * without asking for a result, so the outcome of the login is not reported back here.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class TeacherLoginDialogListener implements DialogInterface.OnClickListener {
    final NewTeacherActivity activity;

    TeacherLoginDialogListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
