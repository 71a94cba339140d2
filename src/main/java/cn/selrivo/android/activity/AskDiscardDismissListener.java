/*
 * Dialog-button handler that only dismisses the dialog, so the user stays on the question screen.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class AskDiscardDismissListener implements DialogInterface.OnClickListener {

	final AskQuestionActivity activity;
	
	AskDiscardDismissListener(AskQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int btnId) {
		dialog.dismiss();
	}

}
