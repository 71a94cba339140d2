package cn.selrivo.android.fragment;

import android.content.DialogInterface;

/**
 * "确认" of the quit dialog: closes the dialog and finishes the main screen.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;

	ExitConfirmListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.getActivity().finish();
	}
}
