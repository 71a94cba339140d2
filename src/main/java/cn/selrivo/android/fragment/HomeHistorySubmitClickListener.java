/*
 * Runs a search from a history entry: fills the home search field, records the trimmed keyword
 * with the current time in the records table, hides history and the keyboard, then opens
 * TeachersActivity with a by-name query.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.TeachersActivity;
import cn.selrivo.android.util.TimeUtil;

class HomeHistorySubmitClickListener implements View.OnClickListener {

	final BottomNavHomeFragment fragment;
	private String query;
	
	public HomeHistorySubmitClickListener(BottomNavHomeFragment fragment, String query) {
		this.fragment = fragment;
		this.query = query;
	}
	
	@Override
	public void onClick(View v) {
		fragment.searchInput.setText(query);
		fragment.searchInput.setSelection(fragment.searchInput.getText().toString().length());
		
		// 执行搜索并记录搜索词
		String kw = query.trim();
		// A blank or whitespace-only entry trims to empty and stops here, so nothing is recorded
		// or launched.
		if (kw == null || "".equals(kw)) return;
		// 记录搜索词
		fragment.recordsHelper.getWritableDatabase().execSQL(
				"insert into records values(null, ?, ?)", 
				new String[]{kw, TimeUtil.getCurrentTime()});
		fragment.hideHistory();
		// 隐藏虚拟键盘
		fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
		// 启动TeachersActivity
		Intent intent = new Intent(BottomNavHomeFragment.context, TeachersActivity.class);
		intent.putExtra("queryType", 0);
		intent.putExtra("paramQueryByName", kw);
		fragment.startActivity(intent);
	}
}
