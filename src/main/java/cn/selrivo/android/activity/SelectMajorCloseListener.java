/*
 * Finishes the major-selection activity when its close button is clicked, going back to the screen
 * that started it.
 */
package cn.selrivo.android.activity;

import android.view.View;

/**
 * 选择专业界面的右上角关闭按钮点击监听器
 *
 */
class SelectMajorCloseListener implements View.OnClickListener {

	SelectMajorCloseListener(SelectMajorActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		//关闭当前选择专业界面
		activity.finish();
	}

	final SelectMajorActivity activity;

}
