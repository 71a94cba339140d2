/*
 * Click handler that carries a fixed text. It copies the text into the search field and, when the
 * trimmed text is not blank, records it and opens a name search in TeachersActivity.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.util.TimeUtil;

class FillAndSearchListener implements View.OnClickListener {
	
	private String text;
	private final AddTeacherToFollowListHomeActivity activity;
	
	public FillAndSearchListener(AddTeacherToFollowListHomeActivity activity, String text) {
		super();
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void onClick(View v) {
		//previously we need to fill the text
		activity.searchInput.setText(text);
		// Moves the cursor to the end of the filled-in text.
		activity.searchInput.setSelection(activity.searchInput.getText().toString().length());
		// text must not be null; whitespace-only text is filled in but neither recorded nor
		// searched.
		String searched = text.trim();
		if (searched != null && !"".equals(searched)) {
			// The row stores the trimmed text with the current time, using the same insert as the
			// keyboard search path.
			activity.recordDb.getWritableDatabase().execSQL("insert into records values(null, ?, ?)", new String[] {searched, TimeUtil.getCurrentTime()});
			activity.hideHistory();	
			// The history panel and keyboard are hidden before TeachersActivity starts with
			// queryType 0, the name search.
			activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
			Intent intent = new Intent(activity, TeachersActivity.class);
			intent.putExtra("queryType", 0);
			intent.putExtra("paramQueryByName", searched);
			activity.startActivity(intent);
		}
	}

}
