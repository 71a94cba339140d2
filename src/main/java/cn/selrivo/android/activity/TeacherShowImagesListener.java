/*
 * Opens the thumbnail grid of the teacher's images, passing the whole teacher object as a
 * Serializable under "teacher".
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 教师信息界面的查看更多图片监听器
 * 
 * 
 */
class TeacherShowImagesListener implements View.OnClickListener {

	TeacherShowImagesListener(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, GridImagesThumbnailActivity.class);
		Bundle mBundle = new Bundle();
		//准备教师信息
		mBundle.putSerializable("teacher", activity.teacher);
		intent.putExtras(mBundle);
		//跳转到查看更多某教师图片页面
		activity.startActivity(intent);
	}

	final TeacherActivity activity;

}
