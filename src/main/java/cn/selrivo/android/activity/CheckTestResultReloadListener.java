/*
 * Forwards a click on its view to the result screen's shareResult method and does nothing else.
 */
package cn.selrivo.android.activity;

import android.view.View;

class CheckTestResultReloadListener implements View.OnClickListener
{
	final CheckTestResultActivity activity;
	
	CheckTestResultReloadListener (CheckTestResultActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.shareResult();
	}
}
