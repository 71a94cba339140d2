/*
 * Main-thread handler for the settings fragment's background work, switching on message codes.
 * Codes 100 and 101 dismiss the loading dialog, then either open ViewTeachersActivity with the
 * received list or toast the error. Code 0 stores notification counts. Codes 11 and 12 match the
 * progress and finish codes DownloadRunnable sends. Any other code is treated as an error message.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.selrivo.android.activity.ViewTeachersActivity;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint("HandlerLeak")
class SettingHandler extends Handler {

	final SettingFragment fragment;

	SettingHandler(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			fragment.loadingDialog.dismiss();
			ArrayList list = (ArrayList) msg.obj;
			Intent intent = new Intent(fragment.context,
					ViewTeachersActivity.class);
			intent.putExtra("title", "我报考的老师");
			intent.putExtra("teachers", (Serializable) list);
			fragment.startActivity(intent);
			break;
		case 101:
			fragment.loadingDialog.dismiss();
			Toast.makeText(fragment.context, msg.obj.toString(),
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			Log.i("SettingFragment", "收到数目信息");
			// The array must hold at least three counts, stored in order as the new-notification,
			// list and comment numbers.
			int others[] = (int[]) msg.obj;
			fragment.preferences.edit().putInt("new_notifi_num", others[0])
					.commit();
			fragment.preferences.edit().putInt("my_list_num", others[1])
					.commit();
			fragment.preferences.edit().putInt("my_comment_num", others[2])
					.commit();
			break;
		case 11:
			fragment.progressBar.setProgress(fragment.progress);
			break;
		case 12:
			fragment.installApk();
			break;
		default:
			// The loading dialog may not be open on this path, so it is dismissed only when
			// showing.
			if (fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
			Toast.makeText(fragment.context, msg.obj.toString(),
					Toast.LENGTH_SHORT).show();
			Log.e("SettingFragment", msg.obj.toString());
			break;
		}
	}

}
