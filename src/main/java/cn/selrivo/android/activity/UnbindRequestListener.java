/*
 * Handles the reply to the Weibo token revoke request that UnbindConfirmListener starts. A reply
 * that parses starts a background ThirdLoginUnbindTask reporting to activity.secondHandler,
 * whether or not the revoke succeeded. The locally cached token is cleared only when result is
 * "true". An empty reply, a JSON error or a Weibo exception instead close the progress dialog,
 * re-arm cancelButton and show a failure toast.
 */
package cn.selrivo.android.activity;

import android.text.TextUtils;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.ThirdLoginUnbindTask;
import cn.selrivo.android.weibo.WeiboSessionStore;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class UnbindRequestListener implements RequestListener {
  final WeiboUserInfoActivity activity;

  UnbindRequestListener(WeiboUserInfoActivity weiboUserInfoActivity) {
    activity = weiboUserInfoActivity;
  }

  @Override
  public void onComplete(String response) {
    if (!TextUtils.isEmpty(response)) {
      try {
        JSONObject obj = new JSONObject(response);
        // getString throws JSONException when result is missing, which takes the failure path
        // below; any value other than "true" in any case keeps the cached token but still goes on
        // to unbind.
        String value = obj.getString("result");
        // 解除授权成功
        if ("true".equalsIgnoreCase(value)) {
          // 清除本地缓存的微博Token信息
          WeiboSessionStore.clearAccessToken(activity);
        }

        // 开始解除绑定
        new Thread(new ThirdLoginUnbindTask(activity, activity.secondHandler, Integer.parseInt(RingApplication.currentUser.getUserId()),
            RingApplication.currentUser.getWeiboToken(), RingApplication.currentUser.getWeiboUid(), 1)).start();

      } catch (JSONException e) {
        e.printStackTrace();
        Toast.makeText(activity, "解除授权失败", Toast.LENGTH_SHORT).show();
        if (activity.progressDialog != null) {
          activity.progressDialog.dismiss();
        }

        // 重新设置解除绑定按钮的处理事件
        activity.cancelButton.setOnClickListener(activity.cancelClickListener);
      }
    } else {
      if (activity.progressDialog != null) {
        activity.progressDialog.dismiss();
      }

      // 重新设置解除绑定按钮的处理事件
      activity.cancelButton.setOnClickListener(activity.cancelClickListener);
      Toast.makeText(activity, "解除授权失败", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onWeiboException(WeiboException e) {
    // Each failure path undoes the same two steps taken before the request: the progress dialog is
    // closed and cancelButton gets its listener back.
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }

    // 重新设置解除绑定按钮的处理事件
    activity.cancelButton.setOnClickListener(activity.cancelClickListener);
    Toast.makeText(activity, "解除授权失败", Toast.LENGTH_SHORT).show();
  }
}
