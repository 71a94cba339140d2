/*
 * Click listener that reruns the query without clearing results or resetting resultCount, so the
 * current list is kept.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TeachersForAddingRefreshListener implements View.OnClickListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingRefreshListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void onClick(View view) {
		activity.runQuery();
	}
}
