/*
 * Opens the correction screen with the whole teacher object when a user is logged in, or shows a
 * short toast asking them to log in first.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

/**
 * 教师信息页面的“修正”文字按钮的监听器
 * 
 * 
 */
class TeacherCorrectInfoListener2 implements View.OnClickListener {

	TeacherCorrectInfoListener2(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			Intent intent = new Intent(activity, CorrectTeacherInfoActivity.class);
			Bundle mBundle = new Bundle();
			//准备好教师信息传递到修正教师信息页面
			mBundle.putSerializable("teacher", activity.teacher);
			intent.putExtras(mBundle);
			//跳转到修正教师信息页面
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "客官，先登录可好", Toast.LENGTH_SHORT).show();
		}
	}

	final TeacherActivity activity;

}
