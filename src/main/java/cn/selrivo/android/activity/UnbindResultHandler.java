/*
 * Handler for the unbind task's result in WeiboUserInfoActivity. Every message re-arms
 * cancelButton and closes the progress dialog. On what 0 it clears the Weibo token and uid from
 * the current user, from the raying_preferences store and from WeiboSessionStore, then returns
 * untied=true with RESULT_OK and finishes. Other codes only show a failure toast and keep the
 * screen open.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.weibo.WeiboSessionStore;

class UnbindResultHandler extends Handler {
  final WeiboUserInfoActivity activity;

  UnbindResultHandler(WeiboUserInfoActivity weiboUserInfoActivity) {
    activity = weiboUserInfoActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    // 重新设置解除绑定按钮的处理事件
    activity.cancelButton.setOnClickListener(activity.cancelClickListener);

    // 关闭进度框对话框
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }

    switch (msg.what) {
    case 0:
      // 解除绑定成功
      Toast.makeText(activity, "解除绑定成功", Toast.LENGTH_SHORT).show();
      // untied is set before the result bundle is built, so the caller receiving RESULT_OK sees
      // true; UntieResultClickListener returns the same flag if the user leaves later by the
      // button instead.
      activity.untied = true;
      RingApplication.currentUser.setWeiboToken("");
      RingApplication.currentUser.setWeiboUid("");
      // 清除SharedPreference里的数据
      SharedPreferences settings = activity.getSharedPreferences("raying_preferences", Context.MODE_APPEND);
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("weibo_token", "");
      editor.putString("weibo_uid", "");
      editor.commit();
      // 清除本地缓存的微博Token信息
      WeiboSessionStore.clearAccessToken(activity);
      // 返回结果给Activity处理
      Intent intent = activity.getIntent();
      Bundle bundle = new Bundle();
      bundle.putBoolean("untied", activity.untied);
      intent.putExtras(bundle);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
      break;

    // Code 1 adds the error text from msg.obj to the toast; an unknown code gets the generic
    // failure text.
    case 1:
      // 更新出错，显示错误信息
      Toast.makeText(activity, "解除绑定失败：" + msg.obj, Toast.LENGTH_SHORT).show();
      break;

    default:
      Toast.makeText(activity, "解除绑定失败", Toast.LENGTH_SHORT).show();
      break;
    }
  }

}
