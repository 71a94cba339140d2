/*
 * Handles the password-setting result on the handler's thread. It restores the unbind listener
 * that SubmitPasswordClickListener removed and dismisses any progress dialog.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SetPasswordHandler extends Handler {

    final QQUserInfoActivity activity;


    SetPasswordHandler(QQUserInfoActivity activity) {this.activity = activity;}


    @Override
    public void handleMessage(Message msg) {
        activity.unbindButton.setOnClickListener(activity.unbindClickListener);
        if (activity.progressDialog != null) activity.progressDialog.dismiss();
        // what 0 reports success and empties both fields, and what 1 shows msg.obj as the reason.
        // Any other value only gets the restore and dismiss above.
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, "恭喜您，密码设定成功", Toast.LENGTH_SHORT).show();
            activity.firstEdit.setText("");
            activity.secondEdit.setText("");
            break;
        case 1:
            Toast.makeText(activity, "密码设定失败：" + msg.obj, Toast.LENGTH_SHORT).show();
            break;
        }
    }

}
