/*
 * Click handler for a search-history entry: puts the stored query in the search box and records it
 * again with the current time. It then hides the history and the keyboard and opens
 * TeachersActivity for a name search.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import cn.selrivo.android.activity.TeachersActivity;
import cn.selrivo.android.util.TimeUtil;

class SearchHistoryClickListener implements View.OnClickListener {

	final BottomNavSearchFragment fragment;

	private String query;

	public SearchHistoryClickListener(BottomNavSearchFragment fragment,
			String query) {
		this.fragment = fragment;
		this.query = query;
	}

	@Override
	public void onClick(View v) {
		fragment.searchInput.setText(query);
		fragment.searchInput.setSelection(fragment.searchInput.getText()
				.toString().length());

		// A blank query only fills the search box; nothing is recorded or opened.
		String temp = query.trim();
		if (temp == null || "".equals(temp)) {

		} else {
			SQLiteDatabase db = fragment.recordsHelper.getWritableDatabase();
			String sql = "insert into records values(null, ?, ?)";
			// Every tap inserts a new row, so a repeated query appears as separate records.
			db.execSQL(sql, new String[] { temp, TimeUtil.getCurrentTime() });

			fragment.hideHistory();
			fragment.inputMethodManager
					.hideSoftInputFromWindow(
							fragment.searchInput.getWindowToken(), 0);

			Intent intent = new Intent(fragment.context,
					TeachersActivity.class);
			intent.putExtra("queryType", 0);
			intent.putExtra("paramQueryByName", temp);
			fragment.startActivity(intent);
		}
	}
}
