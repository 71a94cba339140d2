/*
 * Click handler that puts its fixed text into the search field and moves the cursor to the end,
 * without searching or recording anything.
 */
package cn.selrivo.android.activity;

import android.view.View;

class FillTextListener implements View.OnClickListener {

	private String text;
	private final AddTeacherToFollowListHomeActivity activity;
	
	public FillTextListener(AddTeacherToFollowListHomeActivity activity, String text) {
		super();
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.searchInput.setText(text);
		activity.searchInput.setSelection(activity.searchInput.getText().toString().length());
	}

}
