/*
 * Click handler that only hides the search fragment's history panel and leaves the typed text
 * unchanged.
 */
package cn.selrivo.android.fragment;

import android.view.View;

class SearchResetClickListener implements View.OnClickListener {

	final BottomNavSearchFragment fragment;
	
	SearchResetClickListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
			fragment.hideHistory();
	}

}
