/*
 * SearchView listener that, on submit, opens TeachersActivity with the trimmed text as a name
 * query (queryType 0). Text changes are ignored.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.widget.SearchView;

import cn.selrivo.android.activity.TeachersActivity;

class QuerySubmitListener implements SearchView.OnQueryTextListener{
	final BottomNavHomeFragment fragment;
	
	QuerySubmitListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// 不进行任何操作
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String queryText) {
		boolean queryHandled = false;
		queryText = queryText.trim();
		
		// Blank input such as "   " trims to empty and returns false, so the SearchView applies
		// its default submit handling instead.
		if (queryText == null || "".equals(queryText))
			return queryHandled;
		
		Intent intent = new Intent(BottomNavHomeFragment.context,
				TeachersActivity.class);
		intent.putExtra ("queryType", 0);
		intent.putExtra ("paramQueryByName", queryText);
		fragment.startActivity(intent);
		queryHandled = true;
		return queryHandled;
	}
}
