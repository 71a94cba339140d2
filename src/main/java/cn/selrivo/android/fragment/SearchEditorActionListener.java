/*
 * Handles the enter or search action on the search field: it records the trimmed keyword with the
 * current time, then opens TeachersActivity to query by name.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.selrivo.android.activity.TeachersActivity;
import cn.selrivo.android.util.TimeUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final BottomNavSearchFragment fragment;
	
	SearchEditorActionListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 软键盘回车和键盘上的搜索操作
		if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) { 
			String kw = fragment.searchInput.getText().toString().trim();
			if (kw == null || "".equals(kw)) return false;
			// 记录搜索关键词
			fragment.recordsHelper.getWritableDatabase().execSQL( 
					"insert into records values(null, ?, ?)", 
					new String[]{kw, TimeUtil.getCurrentTime()});
			Intent intent = new Intent(fragment.context, TeachersActivity.class);
			intent.putExtra("queryType", 0);
			intent.putExtra("paramQueryByName", kw);
			fragment.startActivity(intent);
		}
		// Returns false even after launching, which leaves the action to default handling.
		return false;
	}
}
