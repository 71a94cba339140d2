/*
 * Click handler that asks the home fragment to show its clear-history confirmation dialog, using
 * the fragment's static context.
 */
package cn.selrivo.android.fragment;

import android.view.View;

class HomeSuggestionClickListener implements View.OnClickListener {

	final BottomNavHomeFragment fragment;
	
	HomeSuggestionClickListener(BottomNavHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
			// 弹出Dialog，取消-确定
			fragment.showClearHistoryDialog(BottomNavHomeFragment.context);
	}

}
