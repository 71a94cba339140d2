/*
 * Opens SelectImageMethodDialog from AddTeacherActivity with request code 101. Any result arrives
 * in AddTeacherActivity.onActivityResult under that code.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class SelectImageMethodClickListener implements View.OnClickListener
{

	final AddTeacherActivity activity;


	SelectImageMethodClickListener(AddTeacherActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectImageMethodDialog.class);
		activity.startActivityForResult(intent, 101);
	}
}
