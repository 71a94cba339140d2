/*
 * Dismisses the discard-edits dialog so the user stays in the tag editor with their text
 * untouched.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

//对话框，放弃编辑，点击“取消”
class AssertTeacherDiscardCancelListener implements DialogInterface.OnClickListener 
{
	final AssertTeacherAddTagActivity activity;
	
	AssertTeacherDiscardCancelListener (AssertTeacherAddTagActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}

}
