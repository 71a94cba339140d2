/*
 * Dismisses the dialog whose button was clicked; the click callback passes the dialog in.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {

	final MainActivity activity;

	DismissDialogListener2(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
