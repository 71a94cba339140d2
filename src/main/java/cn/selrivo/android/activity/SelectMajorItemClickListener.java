/*
 * Handles a tap in the major list by storing the chosen major on the current user and then opening
 * the second-level major screen for it.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.RingApplication;

/**
 * 选择专业界面的列表项点击监听器
 *
 */
class SelectMajorItemClickListener implements AdapterView.OnItemClickListener {

	SelectMajorItemClickListener(SelectMajorActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//将点击的专业信息传递到选择二级专业的页面
		Bundle mBundle = new Bundle();
		// position indexes activity.majors directly, so the shown list must be backed by that list
		// in the same order.
		mBundle.putString("major", activity.majors.get(position).getName());
		//记录当前用户选择的专业
		RingApplication.currentUser.setMajor(activity.majors.get(position).getName());
		Intent intent = new Intent(activity, SelectSecondMajorActivity.class);
		intent.putExtras(mBundle);
		// The second-level screen is started for a result under request code 601, which the major
		// activity's result handling must match.
		activity.startActivityForResult(intent, 601);
	}

	final SelectMajorActivity activity;

}
