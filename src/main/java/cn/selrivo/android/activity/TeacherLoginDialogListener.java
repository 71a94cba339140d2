package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class TeacherLoginDialogListener implements DialogInterface.OnClickListener {
    final NewTeacherActivity activity;

    TeacherLoginDialogListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Closes the prompt, then opens the login screen without waiting for a result.
        paramDialogInterface.dismiss();
        Intent localIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(localIntent);
    }
}
