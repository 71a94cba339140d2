/*
 * Click handler for a home slider item: opens ViewRingActivity, passing the fragment's sliderData
 * as a serializable extra under the key recommendTeacher.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selrivo.android.activity.ViewRingActivity;

class SliderItemClickListener implements View.OnClickListener {

	final HomeSliderFragment fragment;

	SliderItemClickListener(HomeSliderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context,
				ViewRingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("recommendTeacher", fragment.sliderData);
		intent.putExtras(bundle);
		fragment.startActivity(intent);

	}
}
