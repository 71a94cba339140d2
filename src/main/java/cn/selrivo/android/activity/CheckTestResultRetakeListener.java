/*
 * Asks the user to confirm retaking the test, warning that earlier answers become invalid. The
 * activity's backPositiveListener and backNegativeListener handle the two buttons.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

class CheckTestResultRetakeListener implements View.OnClickListener
{
	final CheckTestResultActivity activity;
	
	CheckTestResultRetakeListener (CheckTestResultActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		//重新测评
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确认要重新测评吗，您之前的全部作答将视为无效");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", activity.backPositiveListener);
		builder.setNegativeButton("取消", activity.backNegativeListener);
		builder.show();
	}
}
