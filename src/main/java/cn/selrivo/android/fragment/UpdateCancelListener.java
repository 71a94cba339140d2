/*
 * Cancel button of a dialog on the home fragment. It closes the dialog and sets the fragment's
 * isLoading flag to true.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class UpdateCancelListener implements android.content.DialogInterface.OnClickListener {
	final BottomNavHomeFragment fragment;
	
	UpdateCancelListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.isLoading = true;
	}
}
