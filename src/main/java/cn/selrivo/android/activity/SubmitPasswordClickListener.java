/*
 * Checks the two password fields on the QQ user info screen. When both are filled and equal, it
 * shows a progress dialog and starts ThirdLoginPasswordSetThread with the user's ID, QQ token,
 * open ID and new password. Results go to activity.dataHandler. While the request is pending the
 * unbind button has no listener, and SetPasswordHandler restores it.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.ThirdLoginPasswordSetThread;

class SubmitPasswordClickListener implements View.OnClickListener {// 确定设置密码按钮的监听器

    final QQUserInfoActivity activity;


    SubmitPasswordClickListener(QQUserInfoActivity activity) {this.activity = activity;}


    @Override
    public void onClick(View v) {
        // The unbind listener is dropped first so unbinding cannot start during the request. It is
        // restored at the end if the checks fail; otherwise restoring is left to the result
        // handler.
        activity.unbindButton.setOnClickListener(null);
        String newPw = activity.firstEdit.getText().toString();
        String sureNw = activity.secondEdit.getText().toString();
        boolean flag = true;
        if ("".equals(newPw)) {
            // An empty field gets the selected background and a hint. Padding is set again after
            // every background change because a new background drawable can replace the view's
            // padding.
            activity.firstEdit.setBackgroundResource(R.drawable.personal_information_edittext_selected);
            activity.firstEdit.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
            activity.firstEdit.setHint("请输入新密码");
            flag = false;
        } else {
            activity.firstEdit.setBackgroundResource(R.drawable.personal_information_edittext);
            activity.firstEdit.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
            activity.firstEdit.setHint("");
        }
        if ("".equals(sureNw)) {
            activity.secondEdit.setBackgroundResource(R.drawable.personal_information_edittext_selected);
            activity.secondEdit.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
            activity.secondEdit.setHint("请确认新密码");
            flag = false;
        } else {
            activity.secondEdit.setBackgroundResource(R.drawable.personal_information_edittext);
            activity.secondEdit.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
            activity.secondEdit.setHint("");
        }
        // The mismatch check runs only when both fields are non-empty. For example, "abc" and ""
        // highlights only the second field with no toast, while "abc" and "abd" highlights both
        // and shows the mismatch toast.
        if (!"".equals(newPw) && !"".equals(sureNw) && !newPw.equals(sureNw)) {
            activity.firstEdit.setBackgroundResource(R.drawable.personal_information_edittext_selected);
            activity.secondEdit.setBackgroundResource(R.drawable.personal_information_edittext_selected);
            activity.firstEdit.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
            activity.secondEdit.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
            Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        if (flag) {
            activity.progressDialog = ProgressDialog.show(activity, "设置密码", "正在设置，请稍候...");
            // parseInt throws NumberFormatException if the stored user ID is not numeric.
            new Thread(new ThirdLoginPasswordSetThread(activity, activity.dataHandler, Integer
                    .parseInt(RingApplication.currentUser.getUserId()), RingApplication.currentUser.getQqToken(),
                    RingApplication.currentUser.getQqOpenId(), newPw, "2")).start();
        } else {
            activity.unbindButton.setOnClickListener(activity.unbindClickListener);
        }
    }
}
