/*
 * Confirms leaving the relationship picker. The dialog is dismissed, then the picker finishes
 * without setting a result.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

//放弃编辑，点击“确定”
class SetRelationConfirmDialogListener implements DialogInterface.OnClickListener 
{
	final AssertTeacherSetRelationActivity activity;
	
	SetRelationConfirmDialogListener (AssertTeacherSetRelationActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		activity.finish();
	}

}
