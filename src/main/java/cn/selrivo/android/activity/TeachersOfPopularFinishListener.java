/*
 * Click listener that closes TeachersOfPopularActivity by calling finish.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TeachersOfPopularFinishListener implements View.OnClickListener {
	final TeachersOfPopularActivity activity;

	TeachersOfPopularFinishListener(
			TeachersOfPopularActivity teachersofpopularactivity) {
		activity = teachersofpopularactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
