/*
 * Touch listener on the search input that forces the soft keyboard open, loads search history for
 * the current text and focuses the field.
 */
package cn.selrivo.android.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusTouchListener2 implements View.OnTouchListener{
	final BottomNavHomeFragment fragment;
	
	SearchFocusTouchListener2(BottomNavHomeFragment fragment){
			this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.inputMethodManager.showSoftInput(fragment.searchInput, InputMethodManager.SHOW_FORCED);
		String text = fragment.searchInput.getText().toString().trim();
		fragment.loadHistory(text);
		fragment.searchInput.requestFocus();
		// Returning false lets the field also process the touch normally, so cursor placement
		// still works.
		return false;
	}

}
