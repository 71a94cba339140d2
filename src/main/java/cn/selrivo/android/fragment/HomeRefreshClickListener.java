/*
 * Click handler that only hides the home fragment's history panel and reloads no data.
 */
package cn.selrivo.android.fragment;

import android.view.View;

class HomeRefreshClickListener implements View.OnClickListener {

	final BottomNavHomeFragment fragment;
	
	HomeRefreshClickListener(BottomNavHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
			fragment.hideHistory();
	}

}
