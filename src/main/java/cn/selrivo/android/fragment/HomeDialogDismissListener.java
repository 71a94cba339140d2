/*
 * Dialog button handler for the home fragment that only dismisses the dialog; the stored fragment
 * is never read.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class HomeDialogDismissListener implements DialogInterface.OnClickListener {

	final BottomNavHomeFragment fragment;
	
	HomeDialogDismissListener(BottomNavHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
