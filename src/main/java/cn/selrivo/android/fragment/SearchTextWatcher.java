/*
 * Only afterTextChanged acts. After each edit it passes the whole box text, trimmed, to
 * BottomNavSearchFragment.loadHistory, so a box of only spaces passes an empty string.
 */
package cn.selrivo.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the search tab's box shows the matching search history.
 */
class SearchTextWatcher implements TextWatcher {

	final BottomNavSearchFragment fragment;

	SearchTextWatcher(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.loadHistory(s.toString().trim());
	}
}
