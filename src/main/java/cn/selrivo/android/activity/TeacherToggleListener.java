/*
 * Toggles the teacher introduction between VISIBLE and GONE and swaps the shareButton background
 * to match.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

/**
 * 教师信息页面的隐藏与显示教师介绍按钮监听器
 * 
 * 
 */
class TeacherToggleListener implements View.OnClickListener {

	TeacherToggleListener(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 切换介绍文字的显示隐藏控件
		if (activity.introText.getVisibility() == View.GONE) {
			activity.introText.setVisibility(View.VISIBLE);
			activity.shareButton.setBackgroundResource(R.drawable.ic_shrink);
		} else {
			activity.introText.setVisibility(View.GONE);
			activity.shareButton.setBackgroundResource(R.drawable.ic_expand);
		}
	}

	final TeacherActivity activity;
	
}
