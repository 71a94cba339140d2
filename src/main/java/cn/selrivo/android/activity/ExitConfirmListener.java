package cn.selrivo.android.activity;

import android.content.DialogInterface;

/**
 * "退出" of the exit dialog: closes the dialog and finishes the main screen.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitConfirmListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
