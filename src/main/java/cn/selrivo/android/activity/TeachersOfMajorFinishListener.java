/*
 * Click listener that closes TeachersOfMajorActivity by calling finish.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TeachersOfMajorFinishListener implements View.OnClickListener {
	final TeachersOfMajorActivity activity;

	TeachersOfMajorFinishListener(
			TeachersOfMajorActivity teachersofmajoractivity) {
		activity = teachersofmajoractivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
