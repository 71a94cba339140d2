/*
 * Sends the tapped second-level major back to the major screen under the "major" key, then
 * finishes the activity.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择二级专业界面的列表项点击监听器
 *
 */
class SelectSecondMajorItemClickListener implements AdapterView.OnItemClickListener {

	SelectSecondMajorItemClickListener(SelectSecondMajorActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//通过intent将点击的二级专业传回上一个页面
		Intent intent = activity.getIntent();
		Bundle mBundle = new Bundle();
		mBundle.putString("major", activity.secondMajors.get(position).getName());
		intent.putExtras(mBundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	final SelectSecondMajorActivity activity;
}
