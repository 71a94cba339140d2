/*
 * Dialog-button handler that dismisses the discard dialog and then finishes the question screen,
 * dropping the typed input.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class AskDiscardConfirmListener implements DialogInterface.OnClickListener {

	final AskQuestionActivity activity;
	
	AskDiscardConfirmListener(AskQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int btnId) {
		dialog.dismiss();
		activity.finish();
	}

}
