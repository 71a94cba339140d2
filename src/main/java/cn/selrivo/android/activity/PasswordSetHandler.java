/*
 * Handler for the password-setting result in WeiboUserInfoActivity: it re-arms untieButton and
 * closes the progress dialog, then reports success (what 0, clearing both fields) or failure (what
 * 1, showing msg.obj).
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PasswordSetHandler extends Handler {
  final WeiboUserInfoActivity activity;

  PasswordSetHandler(WeiboUserInfoActivity weiboUserInfoActivity) {
    activity = weiboUserInfoActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    // 重新设置按钮的处理事件
    activity.untieButton.setOnClickListener(activity.untieClickListener);

    // 关闭进度框对话框
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }

    // Any other what value only restores the button and closes the dialog, with no toast.
    switch (msg.what) {
    case 0:
      Toast.makeText(activity, "恭喜您，密码设定成功", Toast.LENGTH_SHORT).show();
      activity.passwordEditText.setText("");
      activity.codeEditText.setText("");
      break;

    case 1:
      Toast.makeText(activity, "密码设定失败：" + msg.obj, Toast.LENGTH_SHORT).show();
      break;

    default:
      break;
    }
  }

}
