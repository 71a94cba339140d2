/*
 * Dialog button handler that dismisses the dialog and resets the fragment's download URL to the
 * server's download prefix, which UpdateCheckHandler later extends with a version.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

import cn.selrivo.android.util.ServerConfig;

class UpdateUrlListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;

	UpdateUrlListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.downloadUrl = "http://" + ServerConfig.ip + ServerConfig.port + "/download/RingAcademy-v";
	}
}
