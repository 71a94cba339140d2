/*
 * Returns the relationship "上过课" to the caller in the relation extra with result code 1, then
 * closes the picker.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class SetRelationTaughtListener implements View.OnClickListener 
{
	final AssertTeacherSetRelationActivity activity;
	
	SetRelationTaughtListener (AssertTeacherSetRelationActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent();
		intent.putExtra ("relation", "上过课");
		activity.setResult (1, intent);
		
		activity.finish();
	}

}
