/*
 * Handles the unbind result on the handler's thread. On what 0 it wipes the QQ credentials from
 * the current user and from both preference files, then finishes with RESULT_OK and an "untied"
 * extra for the caller. what 1 shows msg.obj as the reason, and any other value shows a generic
 * failure toast.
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

class UnbindQqHandler extends Handler {

    final QQUserInfoActivity activity;


    UnbindQqHandler(QQUserInfoActivity activity) {this.activity = activity;}


    @Override
    public void handleMessage(Message msg) {
        // The cancel listener is restored and any progress dialog dismissed before the result is
        // checked, so this happens on every outcome.
        activity.cancelButton.setOnClickListener(activity.cancelClickListener);
        if (activity.progressDialog != null) activity.progressDialog.dismiss();
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, "解除绑定成功", Toast.LENGTH_SHORT).show();
            // 清除保存的qq登录信息
            activity.untied = true;
            // The in-memory fields are blanked so later code sees no QQ binding without reloading
            // preferences.
            RingApplication.currentUser.setQqOpenId("");
            RingApplication.currentUser.setQqToken("");
            SharedPreferences.Editor editor_1 = activity.getSharedPreferences("raying_preferences", Context.MODE_APPEND).edit();
            // In this file the two QQ keys are overwritten with empty strings rather than removed,
            // and other keys stay untouched. The QQ-only file below is cleared completely.
            editor_1.putString("qq_open_uid", "");
            editor_1.putString("qq_token", "");
            editor_1.commit();
            SharedPreferences.Editor editor = activity.getSharedPreferences("raying_qq_preferences", Context.MODE_APPEND).edit();
            editor.clear();
            editor.commit();
            // The launching intent is reused so the "untied" flag reaches the caller through
            // onActivityResult.
            Intent intent = activity.getIntent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("untied", activity.untied);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            break;
        case 1:
            Toast.makeText(activity, "解除绑定失败：" + msg.obj, Toast.LENGTH_SHORT).show();
            break;
        default:
            Toast.makeText(activity, "解除绑定失败", Toast.LENGTH_SHORT).show();
            break;
        }
    }

}
