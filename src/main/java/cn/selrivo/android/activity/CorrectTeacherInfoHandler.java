/*
 * Reports the result of a teacher-correction submission. Code 9 shows a success toast and closes
 * the screen. Code 10 and any other code show msg.obj, which must be a String, as a toast.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CorrectTeacherInfoHandler extends Handler
{
	final CorrectTeacherInfoActivity activity;
	
	CorrectTeacherInfoHandler (CorrectTeacherInfoActivity a)
	{
		activity = a;
	}
	
	@Override
	public void handleMessage (Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 9:
				Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 10:
				Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
