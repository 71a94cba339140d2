/*
 * Dialog-button handler that only dismisses the discard dialog, keeping the review screen and its
 * entries.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class AssertDiscardDismissListener implements DialogInterface.OnClickListener {

	final AssertTeacherActivity activity;
	
	AssertDiscardDismissListener(AssertTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int btnId) {
		dialog.dismiss();
	}

}
