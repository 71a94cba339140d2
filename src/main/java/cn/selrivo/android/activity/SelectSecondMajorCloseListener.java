/*
 * Finishes the second-level major activity when its close button is clicked, going back to the
 * major list.
 */
package cn.selrivo.android.activity;

import android.view.View;

/**
 * 选择二级专业的界面的右上角关闭按钮点击监听器
 *
 */
class SelectSecondMajorCloseListener implements View.OnClickListener {

	SelectSecondMajorCloseListener(SelectSecondMajorActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

	final SelectSecondMajorActivity activity;

}
