/*
 * Retries loading the teacher's tags. It hides the retry button, shows a loading text, and starts
 * a background fetch by teacher id that reports to uiHandler, whose code 12 shows the button
 * again.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.selrivo.android.network.TeacherTagsFetcher;

class TeacherReloadClickListener implements OnClickListener {

	final TeacherActivity activity;

	TeacherReloadClickListener(TeacherActivity teacherActivity) {
		activity = teacherActivity;
	}

	@Override
	public void onClick(View v) {
		activity.tagButton.setVisibility(View.GONE);
		activity.loadingText.setText("加载中...");
		Thread thread = new Thread(new TeacherTagsFetcher(activity,
				activity.uiHandler, activity.teacher.getId()));
		thread.start();
	}

}
