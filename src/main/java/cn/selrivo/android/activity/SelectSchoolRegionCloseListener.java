/*
 * Finishes the region-selection activity when its close button is clicked, going back to whichever
 * screen started it.
 */
package cn.selrivo.android.activity;

import android.view.View;

/**
 * 选择学校的地域页面的右上角关闭按钮点击监听器
 * 
 */
class SelectSchoolRegionCloseListener implements View.OnClickListener {

	SelectSchoolRegionCloseListener(SelectSchoolRegionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		//关闭当前的选择学校的地域页面
		activity.finish();
	}

	final SelectSchoolRegionActivity activity;

}
