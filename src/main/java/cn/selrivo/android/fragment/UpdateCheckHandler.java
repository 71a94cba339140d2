/*
 * Main-thread handler for the update check result. Code 0 carries a JSON string whose result is
 * the latest version and whose content is the release notes. A version above 1.5 completes the
 * download URL and offers a dialog; otherwise the status text reports the app is current. Code 1,
 * other codes and JSON errors show a failure status.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
class UpdateCheckHandler extends Handler {

	final SettingFragment fragment;

	UpdateCheckHandler(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int res = msg.what;
		switch (res) {
		case 0:// 检测成功
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				String latestVersion = json.getString("result");
				Log.i("SettingFragment", "no = " + latestVersion);
				String updateContent = json.getString("content");
				// The version is compared against the hardcoded 1.5; a positive result means the
				// server version is newer.
				if (RingApplication.compareVersionsPadded(latestVersion, "1.5") > 0) {
					// This appends to the existing value, so downloadUrl must hold only the prefix
					// set by UpdateUrlListener or CancelDownloadListener; for version 1.6 it ends
					// in -v1.6.apk.
					fragment.downloadUrl = fragment.downloadUrl
							+ latestVersion + ".apk";
					// 有新版本
					fragment.cacheText.setText("有新版本");
					fragment.cacheText.setTextColor(fragment.context
							.getResources().getColor(R.color.theme_red));
					AlertDialog.Builder builder = new AlertDialog.Builder(
							fragment.context);
					builder.setTitle("书院APP有新版本啦");
					builder.setMessage(updateContent);
					builder.setPositiveButton("下载更新",
							fragment.updateCancelListener);
					builder.setNegativeButton("暂不更新",
							fragment.exitConfirmListener);
					builder.create().show();
				} else {
					// 无新版本
					fragment.cacheText.setText("当前已是最新版本 V1.5");
					fragment.cacheText.setTextColor(fragment.context
							.getResources().getColor(R.color.grey));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				fragment.cacheText.setText("检测新版本失败");
				fragment.cacheText.setTextColor(fragment.context.getResources()
						.getColor(R.color.grey));
			}
			break;
		case 1:// 检测失败
			Toast.makeText(fragment.context, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			fragment.cacheText.setText("检测新版本失败");
			fragment.cacheText.setTextColor(fragment.context.getResources()
					.getColor(R.color.grey));
			break;
		// Unlike case 1, this path leaves the text color unchanged.
		default:
			Toast.makeText(fragment.context, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			fragment.cacheText.setText("检测新版本失败");

		}
	}
}
