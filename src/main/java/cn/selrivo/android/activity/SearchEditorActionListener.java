/*
 * Editor-action handler for the search field that records the trimmed text with the current time
 * in the records table and then opens a name search in TeachersActivity.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.selrivo.android.util.TimeUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final AddTeacherToFollowListHomeActivity activity;
	
	SearchEditorActionListener(AddTeacherToFollowListHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Action ids 0 and 3 are IME_ACTION_UNSPECIFIED and IME_ACTION_SEARCH, and a null event
		// skips the search, so only actions that come with a key event search.
		if((actionId == 0 || actionId == 3) && event != null) {
			//enter on soft keyboard pressed.
			String text = activity.searchInput.getText().toString().trim();
			if (text != null && !"".equals(text)) {
				activity.recordDb.getWritableDatabase().execSQL("insert into records values(null, ?, ?)", new String[] {text, TimeUtil.getCurrentTime()});
				Intent intent = new Intent(activity, TeachersActivity.class);
				intent.putExtra("queryType", 0);
				intent.putExtra("paramQueryByName", text);
				activity.startActivity(intent);
			}
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

}
