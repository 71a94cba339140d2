/*
 * Click listener that closes TeachersForAddingActivity by calling finish.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TeachersForAddingFinishListener implements View.OnClickListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingFinishListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
