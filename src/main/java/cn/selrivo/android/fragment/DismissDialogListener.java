/*
 * Dialog button handler that just dismisses the dialog; it can be built for either the settings or
 * the home fragment, and the other reference stays null.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;
	final BottomNavHomeFragment homeFragment;

	DismissDialogListener(SettingFragment fragment) {
		this.fragment = fragment;
		this.homeFragment = null;
	}

	DismissDialogListener(BottomNavHomeFragment fragment){
		this.fragment = null;
		this.homeFragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
