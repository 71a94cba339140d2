/*
 * Click handler that opens the search fragment's clear-history confirmation dialog using the
 * fragment's own context.
 */
package cn.selrivo.android.fragment;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

	final BottomNavSearchFragment fragment;
	
	SearchClearClickListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
			// 弹出Dialog，取消-确定
			fragment.showClearHistoryDialog(fragment.context);
	}

}
