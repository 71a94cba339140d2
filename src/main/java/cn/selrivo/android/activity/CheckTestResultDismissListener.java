/*
 * Dismisses the retake confirmation dialog, leaving the stored answers and the result screen
 * unchanged.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

//重新测评时，点击“取消”
class CheckTestResultDismissListener implements DialogInterface.OnClickListener 
{
	final CheckTestResultActivity activity;
	
	CheckTestResultDismissListener (CheckTestResultActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}

}
