/*
 * Finishes the teacher information activity when its back button is clicked.
 */
package cn.selrivo.android.activity;

import android.view.View;

/**
 * 点击教师信息界面右上角返回按钮的监听器
 * 
 * 
 */
class TeacherCloseListener implements View.OnClickListener {

	TeacherCloseListener(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
	final TeacherActivity activity;
}
