/*
 * Handles registration and login result codes, carried in Message.what, on the thread whose Looper
 * it was created on. Codes -100, -3 and -2 each show a toast and close the progress dialog. Codes
 * 0 and 100 report success and offer automatic login through a two-button dialog; code 0 also
 * unregisters the activity's SMS event handler from SMSSDK. Code 1 carries a user in msg.obj, who
 * is stored app-wide and in SharedPreferences before MainActivity opens.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TextBundle;
import cn.smssdk.SMSSDK;

class RegisterResultHandler extends Handler
{
	final RegisterActivity activity;
	
	RegisterResultHandler(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Any code not listed here, such as 2, passes through the switch with no effect.
		switch (msg.what) {
		case -100:
			{ 
				Log.i("RegisterActivity", "客官，发生了未知错误，麻烦您重试");
				Toast.makeText(activity, "客官，发生了未知错误，麻烦您重试", Toast.LENGTH_SHORT).show();
				// Dismissing only when isShowing means a result that arrives after the dialog has
				// already closed does nothing extra.
				if (activity.progressDialog.isShowing())
				{
					activity.progressDialog.dismiss();
				}
			}
			break;
		case -3:
			{
				Log.i("RegisterActivity", "该邮箱/手机号已被占用，客官换一个呗");
				Toast.makeText(activity, "该邮箱/手机号已被占用，客官换一个呗", Toast.LENGTH_SHORT).show();
				if (activity.progressDialog.isShowing())
				{
					activity.progressDialog.dismiss();
				}
				Log.i("RegisterActivity", "该邮箱/手机号已被占用，客官换一个呗");
			}
			break;
		case -2:
			{
				Log.i("RegisterActivity", "验证码错误哦");
				Toast.makeText(activity, "验证码错误哦", Toast.LENGTH_SHORT).show();
				if (activity.progressDialog.isShowing())
				{
					activity.progressDialog.dismiss();
				}
			}
			break;
		case 0:
			{ 
				Log.i("RegisterActivity", "注册成功，去登录吧");
				Toast.makeText(activity, "注册成功，去登录吧", Toast.LENGTH_SHORT).show();
				if (activity.progressDialog.isShowing())
				{
					activity.progressDialog.dismiss();
				}
				// Only code 0 unregisters the SMS event handler; code 100 shows the same dialog
				// without this step.
				SMSSDK.unregisterEventHandler(activity.smsEventHandler);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("注册成功，需要为您自动登录吗？");
				builder.setPositiveButton("好的", activity.cancelDialogListener);
				builder.setNegativeButton("一会儿吧", activity.confirmDialogListener);
				builder.create().show();
			}
			break;
		case 1:
			{
				if (activity.progressDialog.isShowing())
				{
					activity.progressDialog.dismiss();
				}
				
				// msg.obj must be a TextBundle or the cast throws ClassCastException. currentUser
				// and loggedIn are static state that other screens read, such as the login check
				// in FeedbackClickListener.
				RingApplication.currentUser = (TextBundle)msg.obj;
				RingApplication.loggedIn = true;
				
				SharedPreferences pref = activity.getSharedPreferences(
						"raying_preferences", Context.MODE_PRIVATE);
				Editor editor = pref.edit();
				// commit writes synchronously on this thread, so the login flag and the current id
				// are stored before the per-user file is written.
				editor.putBoolean("logged_in", RingApplication.loggedIn).commit();
				editor.putString("current_user_id", RingApplication.currentUser.getUserId()).commit();
				
				// Save user data
				SharedPreferences userPref = activity.getSharedPreferences(
						RingApplication.currentUser.getUserId(), Context.MODE_PRIVATE);
				// User data goes into a preferences file named after the user id, giving each user
				// a separate file. The shared raying_preferences file only records which id is
				// current.
				Editor userEditor = userPref.edit();
				// Integer.parseInt throws NumberFormatException for a non-numeric id. An id of
				// "42" stores 42, but an empty id fails before any of these values are committed.
				userEditor.putInt("user_ID", Integer.parseInt(RingApplication.currentUser.getUserId()));
				userEditor.putString("user_name", RingApplication.currentUser.getUserName());
				userEditor.putString("gender", RingApplication.currentUser.getGender());
				userEditor.putString("university", RingApplication.currentUser.getUniversity());
				userEditor.putString("major", RingApplication.currentUser.getMajor());
				userEditor.putString("avatar_path", RingApplication.currentUser.getAvatarPath());
				userEditor.putString("weibo_token", RingApplication.currentUser.getWeiboToken());
				userEditor.putString("weibo_uid", RingApplication.currentUser.getWeiboUid());
				userEditor.putString("qq_open_uid", RingApplication.currentUser.getQqOpenId());
				userEditor.putString("qq_token", RingApplication.currentUser.getQqToken());
				userEditor.commit();
				
				// Go to main page
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			}
			break;
		case 100:
			{ 
				Log.i("RegisterActivity", "注册成功，去登录吧");
				Toast.makeText(activity, "注册成功，去登录吧", Toast.LENGTH_SHORT).show();
				if (activity.progressDialog.isShowing())
				{
					activity.progressDialog.dismiss();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("注册成功，需要为您自动登录吗？");
				builder.setPositiveButton("好的", activity.cancelDialogListener);
				builder.setNegativeButton("一会儿吧", activity.confirmDialogListener);
				builder.create().show();
			}
			break;
		}
	}
}
