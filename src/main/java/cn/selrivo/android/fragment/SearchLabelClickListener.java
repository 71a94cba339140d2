/*
 * Click handler for a search label that opens TeachersActivity with query type 8 and the label as
 * paramQueryByLabel, started through the hosting activity.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.selrivo.android.activity.TeachersActivity;

class SearchLabelClickListener implements View.OnClickListener {

	final BottomNavSearchFragment fragment;

	private String label;

	public SearchLabelClickListener(BottomNavSearchFragment fragment,
			String label) {
		this.fragment = fragment;
		this.label = label;
	}

	@Override
	public void onClick(View v) {

		// Unlike the history listener, this intent is built from getActivity() instead of the
		// fragment's context field.
		Intent intent = new Intent(fragment.getActivity(),
				TeachersActivity.class);
		intent.putExtra("paramQueryByLabel", label);
		intent.putExtra("queryType", 8);

		fragment.getActivity().startActivity(intent);
		Log.i("BottomNavSearchFragment", "paramQueryByLabel=" + label);
	}
}
