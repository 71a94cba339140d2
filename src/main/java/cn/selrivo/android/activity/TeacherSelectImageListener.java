/*
 * Opens SelectImageMethodDialog for a result under request code 101, and the teacher activity's
 * result handling must check for that code.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * 教师信息页面添加图片的按钮监听器
 * 
 */
class TeacherSelectImageListener implements View.OnClickListener {

	TeacherSelectImageListener(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectImageMethodDialog.class);
		//开始选择图片路径
		activity.startActivityForResult(intent, 101);
	}

	final TeacherActivity activity;

}
