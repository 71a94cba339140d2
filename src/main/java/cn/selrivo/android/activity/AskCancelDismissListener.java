/*
 * Dialog-button handler that only dismisses the dialog, leaving the question screen and its input
 * as they are.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class AskCancelDismissListener implements DialogInterface.OnClickListener {

	final AskQuestionActivity activity;
	
	AskCancelDismissListener(AskQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int btnId) {
		dialog.dismiss();
	}

}
