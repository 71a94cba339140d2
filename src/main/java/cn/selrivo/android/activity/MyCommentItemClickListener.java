/*
 * Handles taps on list items: on the first-level page it returns at once, and on other pages the
 * method ends without acting.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.AdapterView;

class MyCommentItemClickListener implements AdapterView.OnItemClickListener {

	final MyCommentActivity activity;

	MyCommentItemClickListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		if (activity.currentPage == 1) {
			return;
		}
	}
}
