/*
 * Requests the next page of replies for the current comment on a background thread.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.selrivo.android.network.CommentReplyFetchThread;

class MoreLoadClickListener implements OnClickListener {

	final TeacherAssertDetailActivity activity;

	MoreLoadClickListener(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void onClick(View v) {
		// The content layout is hidden while loading. The fetch starts at activity.offset and its
		// result goes to detailHandler.
		activity.contentLayout.setVisibility(View.GONE);
		Thread thread = new Thread(new CommentReplyFetchThread(activity,
				activity.detailHandler, activity.assertItem.getId(), activity.offset));
		thread.start();
	}

}
