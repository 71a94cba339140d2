/*
 * Click handler that starts a name search in TeachersActivity (queryType 0) with the trimmed field
 * text and does nothing when the text is blank. Unlike the keyboard path, it writes no row to the
 * records table.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {

	private final AddTeacherToFollowListHomeActivity activity;
	
	SearchClickListener(AddTeacherToFollowListHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String text = activity.searchInput.getText().toString().trim();
		if (text != null && !"".equals(text)) {
			Intent intent = new Intent(activity, TeachersActivity.class);
			intent.putExtra("queryType", 0);
			intent.putExtra("paramQueryByName", text);
			activity.startActivity(intent);
		}
	}

}
