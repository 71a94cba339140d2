/*
 * Handles messages from background work on the test result screen, dismissing the loading dialog
 * and reporting the outcome. Code 1 carries a list of recommended teachers and opens the teacher
 * list screen with it. Code 2 shows an error text taken from msg.obj. Codes 3 and 4 report submit
 * success or failure, and any other code shows msg.obj.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

class CheckTestResultHandler extends Handler
	{
		final CheckTestResultActivity activity;
		
		CheckTestResultHandler (CheckTestResultActivity a)
		{
			activity = a;
		}
		
		@Override
		public void handleMessage (Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1:
					activity.loadingDialog.dismiss();
					ArrayList teachers = (ArrayList) msg.obj;
					Log.i("CheckTestResultActivity", "收到推荐的老师");
					Intent viewTeachIntent = new Intent (activity, ViewTeachersActivity.class);
					viewTeachIntent.putExtra("title", "为我推荐的老师");
					// The list is stored as a Serializable extra, so its elements must be
					// serializable as well.
					viewTeachIntent.putExtra("teachers", teachers);
					activity.startActivity(viewTeachIntent);
					break;
				case 2:
					activity.loadingDialog.dismiss();
					Log.e("CheckTestResultActivity", "获取推荐老师失败");
					// msg.obj must be non-null here, since toString is called on it.
					Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				case 3: //提交成功
					activity.loadingDialog.dismiss();
					Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					activity.loadingDialog.dismiss();
					Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					// Unlike the cases above, this branch checks whether the dialog is showing
					// before dismissing it.
					if (activity.loadingDialog.isShowing())
						activity.loadingDialog.dismiss();
					Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}
