/*
 * Dialog-button handler that only dismisses the dialog it belongs to and changes nothing else on
 * the search screen.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	private final AddTeacherToFollowListHomeActivity activity;
	
	DismissDialogListener(AddTeacherToFollowListHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();

	}

}
