/*
 * Click listener that reruns the search without clearing results or resetting resultCount.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TeachersRefreshListener implements View.OnClickListener {
	final TeachersActivity activity;

	TeachersRefreshListener(TeachersActivity teachersactivity) {
		activity = teachersactivity;
	}

	@Override
	public void onClick(View view) {
		activity.startSearch();
	}
}
