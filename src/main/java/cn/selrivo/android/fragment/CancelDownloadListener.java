/*
 * Dialog button handler that dismisses the dialog, sets the fragment's updating flag and resets
 * its download URL to the server's download prefix.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

import cn.selrivo.android.util.ServerConfig;

class CancelDownloadListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;

	CancelDownloadListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// DownloadRunnable's read loop ends once this flag is true.
		fragment.updating = true;
		fragment.downloadUrl = "http://" + ServerConfig.ip + ServerConfig.port + "/download/App-v";
	}
}
