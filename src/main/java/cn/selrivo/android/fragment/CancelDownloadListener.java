package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;

	CancelDownloadListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.updating = true;
	}
}
