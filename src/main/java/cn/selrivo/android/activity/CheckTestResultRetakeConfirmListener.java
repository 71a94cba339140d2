/*
 * Confirms a retake. It dismisses the dialog, resets the stored answer record and score record to
 * empty JSON objects and the answered count to 0, then opens a fresh teacher test. The result
 * screen itself is not finished.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CheckTestResultRetakeConfirmListener implements DialogInterface.OnClickListener 
{
	final CheckTestResultActivity activity;
	
	CheckTestResultRetakeConfirmListener (CheckTestResultActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		
		//清除答题纪录
		activity.preferencesEditor.putString ("answer_record", "{}").commit();
		activity.preferencesEditor.putString ("answer_score_record", "{}").commit();
		activity.preferencesEditor.putInt ("already_answerd", 0).commit();
		
		//跳转到新的教师测评
		Intent tEvalIntent = new Intent (activity, TestForTeacherActivity.class);
		activity.startActivity(tEvalIntent);
	}
}
