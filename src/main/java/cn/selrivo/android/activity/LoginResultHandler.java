/*
 * Receives login outcome messages for the login activity and updates app state. On what 1, the
 * returned TextBundle becomes the current user, and the logged-in flag is set both in memory and
 * in raying_preferences. The profile fields are then stored in a preferences file named after the
 * user id before the login screen closes. On what 2 or 14, it shows an error toast and logs out of
 * QQ if a QQ session is active.
 */
package cn.selrivo.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TextBundle;

class LoginResultHandler extends Handler {
	final LoginActivity activity;

	LoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is dismissed before the switch, so it closes for every message code,
		// including ones that are not handled below.
		activity.progressDialog.dismiss();

		SharedPreferences.Editor currentEditor;
		SharedPreferences.Editor userImagesEditor;

		switch (msg.what) {
		case 1:
			// 登录成功
			activity.progressDialog.dismiss();

			// 将返回的用户信息添加到RingApplication的currentUser
			RingApplication.currentUser = (TextBundle) msg.obj;
			// 设置登录标记为true
			RingApplication.loggedIn = true;
			// 更新当前的preferences文件
			currentEditor = activity.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE).edit();
			currentEditor.putBoolean("logged_in", true).commit();
			// The id written here also names the per-user preferences file opened next.
			currentEditor.putString("current_user_id", RingApplication.currentUser.getUserId()).commit();

			// 将得到的用户信息存入该用户的preferences
			userImagesEditor = activity.getSharedPreferences(RingApplication.currentUser.getUserId(),
					Context.MODE_PRIVATE).edit();

			// parseInt throws NumberFormatException for a non-numeric user id, which would stop
			// before the commit and the finish below.
			userImagesEditor.putInt("user_ID", Integer.parseInt(RingApplication.currentUser.getUserId()));
			userImagesEditor.putString("user_name", RingApplication.currentUser.getUserName());
			userImagesEditor.putString("gender", RingApplication.currentUser.getGender());
			userImagesEditor.putString("university", RingApplication.currentUser.getUniversity());
			userImagesEditor.putString("major", RingApplication.currentUser.getMajor());
			userImagesEditor.putString("avatar_path", RingApplication.currentUser.getAvatarPath());
			userImagesEditor.putString("weibo_token", RingApplication.currentUser.getWeiboToken());
			userImagesEditor.putString("weibo_uid", RingApplication.currentUser.getWeiboUid());
			userImagesEditor.putString("qq_open_uid", RingApplication.currentUser.getQqOpenId());
			userImagesEditor.putString("qq_token", RingApplication.currentUser.getQqToken());

			userImagesEditor.commit();

			activity.finish();
			break;

		default:
			if (msg.what == 2) {
				Toast.makeText(activity, "用户名或密码错误", Toast.LENGTH_SHORT).show();
				// 如果是QQ登录，就注销QQ登录
				if (LoginActivity.checkQqLogin(activity)) {
					LoginActivity.tencent.logout(activity);
				}
			} else if (msg.what == 14) {
				Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
				// 如果是QQ登录，就注销QQ登录
				if (LoginActivity.checkQqLogin(activity)) {
					LoginActivity.tencent.logout(activity);
				}
			}

			break;
		}
	}
}
