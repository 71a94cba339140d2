/*
 * Loads the next page from the local database for the visible tab. Page 1 uses getComments on
 * "first_level_comment", and other pages use getCommentItems on "second_level_comment". Rows are
 * appended to the tab's list, which is redrawn, and the tab's count drops by the rows read. The
 * load-more footer is then set from the application's no-more flags.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.database.LocalCommentDatabase;

import java.util.List;

class MyCommentMoreListener implements View.OnClickListener {

	final MyCommentActivity activity;
	MyCommentMoreListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.currentPage == 1) {
			LocalCommentDatabase localdatabase = new LocalCommentDatabase(activity, "first_level_comment");
			// A null result leaves the list and count unchanged and only logs, while an empty list
			// still triggers a redraw.
			List comments = localdatabase.getComments(activity.firstLevelCount, activity.pageSize);
			if (comments != null) {
				int count = comments.size();
				// Rows are appended at the end, whereas MyCommentHandler puts server results at
				// the front.
				for (int i = 0; i < count; i++) {
					((List) activity.firstLevelComments).add(comments.get(i));
				}
				activity.startRefreshThread();
				activity.firstLevelCount -= count;
			} else {
				Log.i("MyCommentActivity", "没有更多数据");
			}
			// The first-level tab reads noMoreComments while the second-level tab reads
			// noMoreNotices; the footer is shown either way, and only its text and clickability
			// change.
			if (RingApplication.noMoreComments) {
				activity.loadMoreText.setText("已经全部加载完");
				activity.loadMoreText.setClickable(false);
				activity.loadMoreLayout.setVisibility(View.VISIBLE);
			} else {
				activity.loadMoreText.setText("点我加载更多");
				// Attaching loadMoreListener keeps the footer active for the next page.
				activity.loadMoreText.setOnClickListener(activity.loadMoreListener);
				activity.loadMoreLayout.setVisibility(View.VISIBLE);
			}
		} else {
			LocalCommentDatabase localdatabase = new LocalCommentDatabase(activity, "second_level_comment");
			List comments = localdatabase.getCommentItems(activity.secondLevelCount, activity.pageSize);
			if (comments != null) {
				int count = comments.size();
				for (int i = 0; i < count; i++) {
					((List) activity.secondLevelComments).add(comments.get(i));
				}
				activity.startRefreshThread();
				activity.secondLevelCount -= count;
			} else {
				Log.i("MyCommentActivity", "没有更多数据");
			}
			if (RingApplication.noMoreNotices) {
				activity.loadMoreText.setText("已经全部加载完");
				activity.loadMoreText.setClickable(false);
				activity.loadMoreLayout.setVisibility(View.VISIBLE);
			} else {
				activity.loadMoreText.setText("点我加载更多");
				activity.loadMoreText.setOnClickListener(activity.loadMoreListener);
				activity.loadMoreLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
