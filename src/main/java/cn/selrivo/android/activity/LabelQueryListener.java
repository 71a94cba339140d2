/*
 * Click handler for a label that opens TeachersActivity with queryType 8 and the label under
 * paramQueryByLabel. The name searches use queryType 0 instead, and nothing is written to the
 * records table.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class LabelQueryListener implements View.OnClickListener {

	private String label;
	private final AddTeacherToFollowListHomeActivity activity; 
	
	public LabelQueryListener(AddTeacherToFollowListHomeActivity activity, String label) {
		super();
		this.activity = activity;
		this.label = label;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, TeachersActivity.class);
		intent.putExtra("paramQueryByLabel", label);
		intent.putExtra("queryType", 8);
		activity.startActivity(intent);
	}

}
