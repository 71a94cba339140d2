/*
 * Closes the relationship picker without setting a result, so the caller receives no relation
 * extra.
 */
package cn.selrivo.android.activity;

import android.view.View;

//AssertTeacherSetRelation
class SetRelationCloseListener implements View.OnClickListener 
{
	//设置对老师的关系，点击“关系标签关闭”
	final AssertTeacherSetRelationActivity activity;
	
	SetRelationCloseListener (AssertTeacherSetRelationActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}

}
