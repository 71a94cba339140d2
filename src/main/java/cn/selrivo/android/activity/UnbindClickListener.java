/*
 * Click handler for the unbind button that asks for confirmation in an AlertDialog. The confirm
 * button runs activity.untieDialogListener and the cancel button runs
 * activity.cancelDialogListener, so nothing is unbound until the user confirms.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

class UnbindClickListener implements View.OnClickListener {
  final WeiboUserInfoActivity activity;

  UnbindClickListener(WeiboUserInfoActivity weiboUserInfoActivity) {
    activity = weiboUserInfoActivity;
  }

  @Override
  public void onClick(View v) {
    // 点击解除绑定按钮，弹出提示框确认解除绑定
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("解除绑定确认");
    builder
        .setMessage("确认解除绑定？解除后您仍能使用用户名和密码登录，但将不能再使用微博登录此账号！");
    // “确定解除”按钮的点击事件
    builder.setPositiveButton("确定解除", activity.untieDialogListener);
    // “还是算了”按钮的点击事件
    builder.setNegativeButton("还是算了吧", activity.cancelDialogListener);
    builder.create().show();
  }
}
