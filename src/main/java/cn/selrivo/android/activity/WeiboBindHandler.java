package cn.selrivo.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.weibo.UserShowApi;
import cn.selrivo.android.weibo.WeiboSessionStore;

/**
 * 消息处理器
 */
class WeiboBindHandler extends Handler {

	final ModifyInfoActivity activity;

	WeiboBindHandler(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Case 0 means the server bound the Weibo account. Any other what value is a failure whose
		// msg.obj must be a String.
		switch (msg.what) {
			case 0:// 绑定成功
				Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
				// The lookup uses the stored session for the token but activity.weiboToken for the
				// uid, which must be numeric.
				new UserShowApi(WeiboSessionStore.load(activity))
						.show(Long.parseLong(activity.weiboToken.getUid()),
								activity.weiboRequestListener);
				RingApplication.currentUser.setWeiboToken(activity.weiboToken.getToken());
				RingApplication.currentUser.setWeiboUid(activity.weiboToken.getUid());
				// The token and uid are kept in both currentUser and the user's own preferences
				// file, named by the user id, so they are available again after a restart.
				SharedPreferences defaultSharedPreferences = activity
						.getSharedPreferences(RingApplication.currentUser.getUserId(),
								Context.MODE_APPEND);
				SharedPreferences.Editor defaultEditor = defaultSharedPreferences.edit();
				defaultEditor.putString("weibo_token", activity.weiboToken.getToken());
				defaultEditor.putString("weibo_uid", activity.weiboToken.getUid());
				// commit writes synchronously on the UI thread and its boolean result is not
				// checked.
				defaultEditor.commit();
				break;
			default://绑定失败
				Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
