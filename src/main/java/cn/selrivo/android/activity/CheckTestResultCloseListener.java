/*
 * Closes the test result screen, reporting RESULT_OK to whatever started it before finishing.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.view.View;

//点击“关闭”
class CheckTestResultCloseListener implements View.OnClickListener
{
	final CheckTestResultActivity activity;
	
	CheckTestResultCloseListener (CheckTestResultActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.setResult (Activity.RESULT_OK);
		activity.finish();
	}
}
