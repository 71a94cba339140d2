/*
 * Positive action of the unbind dialog. It closes the dialog, shows a progress dialog in
 * activity.progressDialog, and logs out through LoginActivity.tencent. It then starts
 * ThirdLoginUnbindTask on a new thread with the user's ID, QQ token and open ID, reporting to
 * activity.errorHandler.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.ThirdLoginUnbindTask;

class UnbindQqConfirmListener implements DialogInterface.OnClickListener {

    final QQUserInfoActivity activity;


    UnbindQqConfirmListener(QQUserInfoActivity activity) {this.activity = activity;}


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.progressDialog = ProgressDialog.show(activity, "解除绑定", "正在解除绑定，请稍候...");
        LoginActivity.tencent.logout(activity);
        // The token and open ID are read here, before UnbindQqHandler blanks them on success.
        new Thread(new ThirdLoginUnbindTask(activity, activity.errorHandler, Integer
                .parseInt(RingApplication.currentUser.getUserId()), RingApplication.currentUser.getQqToken(),
                RingApplication.currentUser.getQqOpenId(), 2)).start();
    }

}
