/*
 * Confirm-button handler for unbinding Weibo: it closes the dialog and shows a progress dialog. If
 * a stored access token is still valid, it asks RevokeTokenApi to revoke it, with
 * UnbindRequestListener handling the reply. Without a valid token it shows a toast and closes the
 * progress dialog at once.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.selrivo.android.weibo.RevokeTokenApi;
import cn.selrivo.android.weibo.WeiboSessionStore;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
  final WeiboUserInfoActivity activity;

  UnbindConfirmListener(WeiboUserInfoActivity weiboUserInfoActivity) {
    activity = weiboUserInfoActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // 关闭当前的对话框
    dialog.dismiss();

    // 点击“确定”按钮，开始解除微博绑定信息并调用服务端接口从数据库中清除数据
    activity.progressDialog = ProgressDialog.show(activity, "解除绑定", "正在解除绑定，请稍候...");
    Oauth2AccessToken token = WeiboSessionStore.readAccessToken(activity);

    // cancelButton's listener comes off only on this path, and UnbindRequestListener or
    // UnbindResultHandler puts it back.
    if (token != null && token.isSessionValid()) {
      // 暂时去掉解除绑定按钮的点击事件
      activity.cancelButton.setOnClickListener(null);
      // 调用接口撤销授权
      RevokeTokenApi revokeTokenApi = new RevokeTokenApi(token);
      revokeTokenApi.revokeToken(new UnbindRequestListener(activity));
    } else {
      Toast.makeText(activity, "Oauth2AccessToken不存在", Toast.LENGTH_SHORT).show();
      activity.progressDialog.dismiss();
    }
  }
}
