/*
 * Click handler bound to one suggestion that fills the search field with its stored query and
 * moves the cursor to the end, without searching.
 */
package cn.selrivo.android.fragment;

import android.view.View;

class SearchSuggestionClickListener implements View.OnClickListener {

	final BottomNavSearchFragment fragment;
	private String query;
	
	public SearchSuggestionClickListener(BottomNavSearchFragment fragment, String query) {
		this.fragment = fragment;
		this.query = query;
	}
	
	@Override
	public void onClick(View v) {
		// 填入selection对应内容，并将光标移动到文字末尾，准备搜索
		fragment.searchInput.setText(query);
		fragment.searchInput.setSelection(fragment.searchInput.getText().toString().length());
	}

}
