/*
 * Returns the relationship "听说过" to the caller in the relation extra with result code 1, then
 * finishes the relationship picker.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

//AssertTeacherSetRelation
class SetRelationHeardListener implements View.OnClickListener 
{
	final AssertTeacherSetRelationActivity activity;
	
	SetRelationHeardListener (AssertTeacherSetRelationActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent();
		intent.putExtra ("relation", "听说过");
		activity.setResult (1, intent);
		
		activity.finish();
	}

}
