/*
 * Dialog button listener that only dismisses the dialog whose button was clicked, whichever button
 * that is.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener
{
	final RegisterActivity activity;
	
	DialogDismissClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
