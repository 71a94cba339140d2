/*
 * Lets a logged-in user like the shown teacher. It runs TeacherLikeThread in the background, with
 * results going to activity.handler, unless sharedPrefs already holds a like flag for this
 * teacher; logged-out users get a toast.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.TeacherLikeThread;

class LikeTeacherClickListener implements View.OnClickListener
{
	final NewTeacherActivityNew activity;


	LikeTeacherClickListener(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			// The key is "like" plus the teacher ID, so teacher 42 gives "like42"; a missing key
			// reads as false.
			boolean like = activity.sharedPrefs.getBoolean("like" + activity.teacher.getId(), false);
			if (like) {
				Toast.makeText(activity, "您已经赞过了哦", Toast.LENGTH_SHORT).show();
			} else {
				new Thread(new TeacherLikeThread(activity, activity.handler,
						Integer.parseInt(RingApplication.currentUser.getUserId()),
						activity.teacher.getId())).start();
			}
		} else {
			Toast.makeText(activity, "请先登录哦", Toast.LENGTH_SHORT).show();
		}
	}
}
