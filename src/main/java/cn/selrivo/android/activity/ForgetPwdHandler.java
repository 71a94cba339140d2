/*
 * Shows the outcome of a password recovery request as a toast and also logs the fixed messages.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class ForgetPwdHandler extends Handler {
    final ForgetPwdActivity activity;

    ForgetPwdHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only codes -3, -1, 1 and -100 get a response; any other code is ignored with no message.
        switch (msg.what) {
            // Code -3: the account is not a registered email or phone number.
            case -3:
                Log.i("RegisterActivity", "请使用已注册邮箱或手机号");
                Toast.makeText(this.activity, "请使用已注册邮箱或手机号", Toast.LENGTH_SHORT).show();
                return;
            // Code -1: the verification code was wrong, and the fields are kept so the user can
            // correct them.
            case -1:
                Log.i("RegisterActivity", "验证码错误哦");
                Toast.makeText(this.activity, "验证码错误哦", Toast.LENGTH_SHORT).show();
                return;
            // Code 1: verification passed and the password was sent by email, so both input fields
            // are cleared for a fresh request.
            case 1:
                Log.i("RegisterActivity", "验证成功，密码已发您邮箱，请查收");
                Toast.makeText(this.activity, "验证成功，密码已发您邮箱，请查收", Toast.LENGTH_SHORT).show();
                this.activity.accountEdit.setText("");
                this.activity.codeEdit.setText("");
                return;
            // A failed request shows the text the thread sends.
            case -100:
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
