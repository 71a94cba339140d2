/*
 * Dialog-button handler that dismisses the discard dialog and finishes the review screen with an
 * empty result intent.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class AssertDiscardConfirmListener implements DialogInterface.OnClickListener {

	final AssertTeacherActivity activity;
	
	AssertDiscardConfirmListener(AssertTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int btnId) {
		dialog.dismiss();
		Intent intent = new Intent();
		// RESULT_FIRST_USER is 1, so the caller receives result code 2 rather than RESULT_OK or
		// RESULT_CANCELED.
		activity.setResult(Activity.RESULT_FIRST_USER + 1, intent);
		activity.finish();
	}

}
