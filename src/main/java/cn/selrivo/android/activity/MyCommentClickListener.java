/*
 * Passes the clicked view to the activity's showPopup.
 */
package cn.selrivo.android.activity;

import android.view.View;

class MyCommentClickListener implements View.OnClickListener {

	final MyCommentActivity activity;
	MyCommentClickListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showPopup(view);
	}
}
