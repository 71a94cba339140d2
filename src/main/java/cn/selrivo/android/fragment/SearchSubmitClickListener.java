/*
 * Submit button for the search field: it trims the text and, unless the result is empty, opens
 * TeachersActivity with a by-name query.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.TeachersActivity;

class SearchSubmitClickListener implements View.OnClickListener {

	final BottomNavSearchFragment fragment;
	
	SearchSubmitClickListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
			String query = fragment.searchInput.getText().toString().trim();
			// Unlike the keyboard action, this path does not write the keyword to the records
			// table.
			if (query != null && !"".equals(query)) {
				Intent intent = new Intent(fragment.context, TeachersActivity.class);
				intent.putExtra("queryType", 0);
				intent.putExtra("paramQueryByName", query);
				fragment.startActivity(intent);
			}
	}

}
