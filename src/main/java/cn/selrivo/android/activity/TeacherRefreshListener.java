/*
 * For logged-in users, starts a TeacherLikeThread for the current user and teacher that reports to
 * the activity's uiHandler. Other users get a toast asking them to log in.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.TeacherLikeThread;

/**
 * 教师信息页面的刷新按钮监听器
 * 
 * 
 */
class TeacherRefreshListener implements View.OnClickListener {

	TeacherRefreshListener(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			//开启点赞的线程
			new Thread(new TeacherLikeThread(activity, activity.uiHandler,
					Integer.parseInt(RingApplication.currentUser.getUserId()),
					activity.teacher.getId())).start();
		} else {
			Toast.makeText(activity, "请先登录哦", Toast.LENGTH_SHORT).show();
		}
	}

	final TeacherActivity activity;

}
