package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;

	DismissDialogListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	DismissDialogListener(BottomNavHomeFragment fragment) {
		this.fragment = null;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
