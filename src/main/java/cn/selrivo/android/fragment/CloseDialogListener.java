/*
 * Dialog button listener that only dismisses the dialog whose button was clicked and changes
 * nothing else.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class CloseDialogListener implements android.content.DialogInterface.OnClickListener {
	final BottomNavHomeFragment fragment;
	
	CloseDialogListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
