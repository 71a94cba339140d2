/*
 * Touch handler for the search field that shows the soft keyboard, refreshes suggestions for the
 * trimmed current text and focuses the field.
 */
package cn.selrivo.android.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchFieldTouchListener implements View.OnTouchListener {

	private final AddTeacherToFollowListHomeActivity activity;
	
	SearchFieldTouchListener(AddTeacherToFollowListHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Flag 2 is InputMethodManager.SHOW_FORCED.
		activity.inputMethodManager.showSoftInput(activity.searchInput, 2);
		String searchString = activity.searchInput.getText().toString().trim();
		activity.showSuggestions(searchString);
		activity.searchInput.requestFocus();

		// Returning false lets the field also handle the touch itself, such as placing the cursor.
		return false;
	}

}
