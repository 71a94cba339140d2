package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class UpdateUrlListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;

	UpdateUrlListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.downloadUrl = "http://203.0.113.10/download/RingAcademy-v";
	}
}
