/*
 * Dismisses the picker's dialog and keeps the relationship picker open with nothing changed.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class SetRelationDismissDialogListener implements DialogInterface.OnClickListener 
{
	final AssertTeacherSetRelationActivity activity;
	
	SetRelationDismissDialogListener (AssertTeacherSetRelationActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}

}
