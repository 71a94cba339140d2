/*
 * Finishes the settings activity when its close button is clicked.
 */
package cn.selrivo.android.activity;

import android.view.View;

/**
 * 设置页面的关闭按钮的监听器
 *
 */
class SettingCloseListener implements View.OnClickListener {

	SettingCloseListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

	final SettingActivity activity;

}
