/*
 * Click handler that opens TeachersOfMajorActivity from the search fragment's context with no
 * extras, so that screen gets no query parameters from here.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.TeachersOfMajorActivity;

class SearchMajorClickListener implements View.OnClickListener {

	final BottomNavSearchFragment fragment;
	
	SearchMajorClickListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, TeachersOfMajorActivity.class);
		fragment.startActivity(intent);
	}

}
