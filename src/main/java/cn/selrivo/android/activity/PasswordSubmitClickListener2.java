/*
 * Validates the new password and its confirmation typed into WeiboUserInfoActivity and, if they
 * pass, starts a background ThirdLoginPasswordSetThread with the current user's id, Weibo token,
 * Weibo uid and the password. The untieButton listener is removed first, so repeated taps cannot
 * start a second request. It is put back right here when validation fails. Otherwise it stays off
 * while the request runs, and PasswordSetHandler sets it again once a result message arrives.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.ThirdLoginPasswordSetThread;

class PasswordSubmitClickListener2 implements View.OnClickListener {
  final WeiboUserInfoActivity activity;

  PasswordSubmitClickListener2(WeiboUserInfoActivity weiboUserInfoActivity) {
    activity = weiboUserInfoActivity;
  }

  @Override
  public void onClick(View v) {
    // 设置按钮的点击事件为空
    activity.untieButton.setOnClickListener(null);
    // isPass starts true and each failed check clears it; every check still runs, so all bad
    // fields are marked in one tap.
    boolean isPass = true;

    // 校验当前用户填写的资料是否合格
    String password1 = activity.passwordEditText.getText().toString();
    String password2 = activity.codeEditText.getText().toString();
    // A new background drawable can replace the view's padding, so setPadding follows every
    // background change to keep the text inset the same.
    if ("".equals(password1)) {
      activity.passwordEditText.setBackgroundResource(R.drawable.edittext_back_error);
      activity.passwordEditText.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
      activity.passwordEditText.setHint("请输入新密码");
      isPass = false;
    } else {
      activity.passwordEditText.setBackgroundResource(R.drawable.edittext_back);
      activity.passwordEditText.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
      activity.passwordEditText.setHint("");
    }

    if ("".equals(password2)) {
      activity.codeEditText.setBackgroundResource(R.drawable.edittext_back_error);
      activity.codeEditText.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
      activity.codeEditText.setHint("请确认新密码");
      isPass = false;
    } else {
      activity.codeEditText.setBackgroundResource(R.drawable.edittext_back);
      activity.codeEditText.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
      activity.codeEditText.setHint("");
    }

    // The match check runs only when both fields are filled: "abc" and "abd" turn both fields red
    // and show a toast, while an empty field keeps its own hint instead.
    if (!"".equals(password1) && !"".equals(password2) && !password1.equals(password2)) {
      activity.passwordEditText.setBackgroundResource(R.drawable.edittext_back_error);
      activity.codeEditText.setBackgroundResource(R.drawable.edittext_back_error);
      activity.passwordEditText.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
      activity.codeEditText.setPadding(activity.paddingLeft, 0, activity.paddingLeft, 0);
      Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
      isPass = false;
    }

    if (isPass) {
      // 信息检测通过，开始设定登录密码
      activity.progressDialog = ProgressDialog.show(activity, "设置密码", "正在设置，请稍候...");

      // password1 alone is sent because it was just shown to equal password2; the user id is
      // parsed from its string form.
      new Thread(new ThirdLoginPasswordSetThread(activity, activity.handler, Integer.parseInt(RingApplication.currentUser.getUserId()),
          RingApplication.currentUser.getWeiboToken(), RingApplication.currentUser.getWeiboUid(), password1, "1")).start();

    } else {
      // 校验未通过，恢复按钮的点击事件
      activity.untieButton.setOnClickListener(activity.untieClickListener);
    }

  }
}
