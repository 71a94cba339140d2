/*
 * Touch handler that hides the search history and the soft keyboard, then returns false so the
 * touched view still handles the event.
 */
package cn.selrivo.android.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchFieldTouchListener implements View.OnTouchListener {

	final BottomNavSearchFragment fragment;
	
	SearchFieldTouchListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.hideHistory();
		fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
		return false;
	}

}
