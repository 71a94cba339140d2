/*
 * Reloads a teacher's comments on a background thread, sorted by up-vote count in descending
 * order.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.selrivo.android.network.CommentFetcher;

class CommentSortClickListener implements OnClickListener {

	final TeacherActivity activity;

	CommentSortClickListener(TeacherActivity teacherActivity) {
		activity = teacherActivity;
	}

	@Override
	public void onClick(View v) {
		// The upload button and the tags are hidden and the button row is shown during the fetch.
		// The fetcher reports back through uiHandler.
		activity.uploadButton.setVisibility(View.GONE);
		activity.tagsContainer.setVisibility(View.GONE);
		activity.buttonRow.setVisibility(View.VISIBLE);
		Thread thread = new Thread(new CommentFetcher(activity,
				activity.uiHandler, activity.teacher.getId(),
				"order by co_numberOfUp desc", 0));
		thread.start();
	}

}
