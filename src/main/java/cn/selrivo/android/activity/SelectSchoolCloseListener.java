/*
 * Finishes the school-selection activity when its close button is clicked, going back to the
 * region screen.
 */
package cn.selrivo.android.activity;

import android.view.View;

/**
 * 选择学校页面的右上角关闭按钮点击监听器
 *
 */
class SelectSchoolCloseListener implements View.OnClickListener {

	SelectSchoolCloseListener(SelectSchoolActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		//关闭当前的选择学校页面
		activity.finish();
	}

	final SelectSchoolActivity activity;

}
