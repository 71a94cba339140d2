package cn.selrivo.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

import com.tencent.connect.UserInfo;

/**
 * Receives the result of the QQ bind request. A what of 0 means success. Any other value is a
 * failure whose obj is the message text shown.
 */
class QqBindHandler extends Handler {

	private final ModifyInfoActivity activity;
	
	QqBindHandler(ModifyInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// success
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
			RingApplication.currentUser.setQqToken(LoginActivity.tencent.getAccessToken());
			RingApplication.currentUser.setQqOpenId(LoginActivity.tencent.getOpenId());
			// The token and open id go both to the in-memory user and to the user's own preferences
			// file, named by the user id, where the next start reads them.
			SharedPreferences.Editor editor = activity.getSharedPreferences(RingApplication.currentUser.getUserId(), Context.MODE_APPEND).edit();
			editor.putString("qq_token", LoginActivity.tencent.getAccessToken());
			editor.putString("qq_open_uid", LoginActivity.tencent.getOpenId());
			editor.commit();
			UserInfo userInfo = new UserInfo(activity, LoginActivity.tencent.getQQToken());
			// Profile details are requested only when checkQqLogin passes. Otherwise the bind
			// still counts as done.
			if (LoginActivity.checkQqLogin(activity)) {
				userInfo.getUserInfo(new QqUserInfoListener2(activity, activity, "get_simple_userinfo"));// 获取用户信息
			}
			break;

		default:// fail
			Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
			// Any failure logs out of QQ. The token is never stored on this path.
			LoginActivity.tencent.logout(activity);
			break;
		}
	}
}
