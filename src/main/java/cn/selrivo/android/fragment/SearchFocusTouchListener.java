/*
 * A touch on the search field shows the soft keyboard, loads history matching the trimmed current
 * text and focuses the field. Returning false lets normal touch handling continue.
 */
package cn.selrivo.android.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchFocusTouchListener implements View.OnTouchListener {

	final BottomNavSearchFragment fragment;
	
	SearchFocusTouchListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.inputMethodManager.showSoftInput(fragment.searchInput, 2);
			// 加载历史记录关键字
			String kw = fragment.searchInput.getText().toString().trim();
			fragment.loadHistory(kw);
			fragment.searchInput.requestFocus();
			return false;
	}

}
