/*
 * SearchView listener that launches TeachersActivity by name on submit and leaves text changes to
 * the default behaviour.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.widget.SearchView;

import cn.selrivo.android.activity.TeachersActivity;

class SearchQueryTextListener implements SearchView.OnQueryTextListener {

	final BottomNavSearchFragment fragment;
	
	SearchQueryTextListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		query = query.trim();
		if (query != null&& !"".equals(query)) {
			Intent intent = new Intent(fragment.context, TeachersActivity.class);
			intent.putExtra("queryType", 0);
			intent.putExtra("paramQueryByName", query);
			fragment.startActivity(intent);
			// True marks the submit as handled. An empty trimmed query returns false instead, e.g.
			// "   " becomes "" and nothing opens.
			return true;
		}
		return false;
	}
}
