/*
 * Dialog button handler that dismisses the current dialog and then asks the settings fragment to
 * show its update dialog again.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class RetryUpdateListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;

	RetryUpdateListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.showUpdateDialog();
	}
}
