/*
 * Click handler that opens TeachersOfRegionActivity from the search fragment's context with no
 * extras, so that screen gets no query parameters from here.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.TeachersOfRegionActivity;

class SearchRegionClickListener implements View.OnClickListener {

	final BottomNavSearchFragment fragment;
	
	SearchRegionClickListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, TeachersOfRegionActivity.class);
		fragment.startActivity(intent);
	}

}
