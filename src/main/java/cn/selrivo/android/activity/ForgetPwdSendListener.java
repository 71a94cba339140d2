/*
 * Sends a password recovery request for the typed email or phone number on a background thread,
 * which reports to the activity's resultHandler.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.network.AuthCodeThread;

class ForgetPwdSendListener implements View.OnClickListener {
    final ForgetPwdActivity activity;

    ForgetPwdSendListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String account = this.activity.accountEdit.getText().toString();
        // An empty account shows a prompt and starts no thread.
        if (account == null || account.equals("")) {
            Toast.makeText(this.activity, "请输入邮箱或手机号", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new AuthCodeThread(this.activity.resultHandler, account, 2)).start();
        }
    }
}
