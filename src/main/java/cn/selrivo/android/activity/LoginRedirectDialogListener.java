/*
 * Positive button handler for the log-in prompt of NewTeacherActivityNew, which closes the dialog
 * and then opens LoginActivity on top of the current activity.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectDialogListener implements DialogInterface.OnClickListener {
    final NewTeacherActivityNew activity;

    LoginRedirectDialogListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first so it is not left showing behind the new screen.
        dialog.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
