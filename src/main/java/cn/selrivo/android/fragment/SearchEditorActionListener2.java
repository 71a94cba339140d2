/*
 * Editor-action listener for the search box. On a search or enter action, it records the trimmed
 * query with the current time in the records table. It then opens TeachersActivity with a name
 * query.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.selrivo.android.activity.TeachersActivity;
import cn.selrivo.android.util.TimeUtil;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener{
	
	final BottomNavHomeFragment fragment;
	
	SearchEditorActionListener2(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onEditorAction (TextView view, int actionId, KeyEvent event)
	{
		// IME_NULL is what an enter key reports; IME_ACTION_SEARCH comes from the keyboard's
		// search key.
		if (actionId == EditorInfo.IME_NULL
				|| actionId == EditorInfo.IME_ACTION_SEARCH)
		{			
			// Only actions that carry a KeyEvent are handled; an action delivered with a null
			// event does nothing here.
			if (event != null){
				String queryText = fragment.searchInput.getText().toString().trim();
				if (queryText == null || "".equals(queryText))
					return false;
				//将查询关键字保存到数据库
				fragment.recordsHelper.getWritableDatabase().execSQL("insert into records values(null, ?, ?)",
						new String [] {queryText, TimeUtil.getCurrentTime()});
				
				Intent intent = new Intent(BottomNavHomeFragment.context,
						TeachersActivity.class);
				intent.putExtra ("queryType", 0);
				intent.putExtra ("paramQueryByName", queryText);
				fragment.startActivity (intent);
			}
		}
		// Returning false in every case lets the default editor action run as well.
		return false;
	}
}
