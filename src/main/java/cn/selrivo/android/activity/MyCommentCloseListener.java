/*
 * Finishes the comment screen when its view is clicked.
 */
package cn.selrivo.android.activity;

import android.view.View;

class MyCommentCloseListener implements View.OnClickListener {

	final MyCommentActivity activity;
	MyCommentCloseListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
