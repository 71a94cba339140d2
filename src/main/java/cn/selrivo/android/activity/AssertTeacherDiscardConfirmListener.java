/*
 * Confirms discarding tag edits. The dialog is dismissed first, then the tag editor finishes
 * without setting any result.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

//对话框，放弃编辑，点击“确定”
class AssertTeacherDiscardConfirmListener implements DialogInterface.OnClickListener 
{
	final AssertTeacherAddTagActivity activity;
	
	AssertTeacherDiscardConfirmListener (AssertTeacherAddTagActivity a)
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
