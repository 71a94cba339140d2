/*
 * Opens the add-follow-list screen for a result under request code 100.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 教师信息页面的加关注列表按钮的监听器
 * 
 * 
 */
class TeacherAddFollowListener implements View.OnClickListener {

	TeacherAddFollowListener(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		//跳转到添加关注列表页面
		Bundle mBundle = new Bundle();
		mBundle.putInt("from", 1);
		Intent intent = new Intent(activity, AddFollowListActivity.class);
		// The bundle is nested as an extra named "from" that holds an int "from" of 1, so the
		// receiver must read getBundleExtra("from") first.
		intent.putExtra("from", mBundle);
		activity.startActivityForResult(intent, 100);
	}

	final TeacherActivity activity;

}
