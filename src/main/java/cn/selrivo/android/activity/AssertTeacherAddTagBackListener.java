/*
 * Handles the back button of the tag editor. If the tag box holds any non-blank text, it asks the
 * user to confirm discarding it, using the two dialog listeners held by the activity. An empty or
 * whitespace-only box closes the editor at once.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

//添加标签，返回
class AssertTeacherAddTagBackListener implements View.OnClickListener 
{
	final AssertTeacherAddTagActivity activity;
	
	AssertTeacherAddTagBackListener (AssertTeacherAddTagActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		if (activity.tagEdit.getText().toString().trim().length() > 0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder (activity);
			builder.setTitle ("放弃编辑？");
			builder.setPositiveButton("确定", activity.positiveListener);
			builder.setNegativeButton("取消", activity.negativeListener);
			builder.create().show();
		}
		else
			activity.finish();
	}
}
