/*
 * Returns the tapped school's name to the caller under the "school" key and then finishes the
 * activity.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SelectSchoolItemClickListener implements AdapterView.OnItemClickListener {

	SelectSchoolItemClickListener(SelectSchoolActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//获得点击的学校名称
		Intent intent = activity.getIntent();
		Bundle mBundle = new Bundle();
		mBundle.putString("school", activity.schools.get(position).getName());
		intent.putExtras(mBundle);
		//把学校名称返回给上一个页面
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	final SelectSchoolActivity activity;

}
