/*
 * Asks for confirmation with a two-button dialog before unbinding the QQ account. The positive
 * button runs activity.dialogPositiveListener and the negative one
 * activity.dialogNegativeListener, so unbinding starts only from the dialog, never from this tap
 * directly.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

class UnbindQqClickListener implements View.OnClickListener {// 解绑按钮的监听器

    final QQUserInfoActivity activity;


    UnbindQqClickListener(QQUserInfoActivity activity) {this.activity = activity;}


    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("解除绑定确认");
        builder.setMessage("确认解除绑定？解除后您仍能使用用户名和密码登录，但将不能再使用微博登录此账号！");
        builder.setPositiveButton("确定解除", activity.dialogPositiveListener);
        builder.setNegativeButton("还是算了吧", activity.dialogNegativeListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
