/*
 * Opens the school list for the tapped province, passing the province name under the "region" key.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择学校的地域列表项点击监听器
 *
 */
class SelectSchoolRegionItemClickListener implements AdapterView.OnItemClickListener {

	SelectSchoolRegionItemClickListener(SelectSchoolRegionActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//将点击的省份传递到选择学校的页面
		Bundle mBundle = new Bundle();
		mBundle.putString("region", activity.regions.get(position).getName());
		Intent intent = new Intent(activity, SelectSchoolActivity.class);
		intent.putExtras(mBundle);
		// Started for a result under request code 600, so the school picked there comes back to
		// the region activity's result handling.
		activity.startActivityForResult(intent, 600);
	}

	final SelectSchoolRegionActivity activity;

}
