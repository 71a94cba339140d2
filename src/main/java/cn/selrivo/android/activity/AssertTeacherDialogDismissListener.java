/*
 * Closes the zero-score confirmation dialog without submitting anything, leaving the review form
 * as it was.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

//评价为0分的对话框，点击“取消”
class AssertTeacherDialogDismissListener implements DialogInterface.OnClickListener 
{
	final AssertTeacherActivity activity;
	
	AssertTeacherDialogDismissListener (AssertTeacherActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}

}
