/*
 * Switches the comment screen to the second-level tab. It closes the popup and builds the list
 * from "second_level_comment" on first use. It sets the load-more footer from
 * RingApplication.noMoreNotices, shows the loading state and starts a SecondLevelCommentTask with
 * the stored last cid.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.TeacherCommentAdapter;
import cn.selrivo.android.database.LocalCommentDatabase;
import cn.selrivo.android.network.SecondLevelCommentTask;

class SecondLevelTabListener implements View.OnClickListener {

	final MyCommentActivity activity;
	SecondLevelTabListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.popupWindow.dismiss();

		activity.titleText.setText("我参与的评论");
		// currentPage 2 makes the refresher, the retry listener and MyCommentMoreListener work on
		// the second-level list.
		activity.currentPage = 2;

		// The list is built once; secondLevelCount drops by the rows read, so 25 with 10 rows
		// becomes 15, and MyCommentMoreListener starts its next read from that value.
		if (activity.secondLevelComments == null) {
			LocalCommentDatabase localdatabase = new LocalCommentDatabase(activity, "second_level_comment");
			activity.secondLevelComments = localdatabase.getCommentItems(activity.secondLevelCount, activity.pageSize);
			// getCommentItems must return non-null here, because size() is called on the result.
			activity.secondLevelCount -= activity.secondLevelComments.size();
			activity.secondLevelAdapter = new TeacherCommentAdapter(activity, activity.secondLevelComments);
		}
		activity.commentList.setAdapter(activity.secondLevelAdapter);
		
		if (RingApplication.noMoreNotices) {
			activity.loadMoreText.setText("已经全部加载完");
			activity.loadMoreText.setClickable(false);
			activity.loadMoreLayout.setVisibility(View.VISIBLE);
		} else {
			activity.loadMoreText.setText("加载更多");
			activity.loadMoreText.setOnClickListener(activity.loadMoreListener);
			activity.loadMoreLayout.setVisibility(View.VISIBLE);
		}

		activity.loadingText.setText("正在加载中...");
		activity.loadingText.setVisibility(View.VISIBLE);
		activity.loadingProgress.setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.refreshButton.setVisibility(View.GONE);
		Log.i("MyCommentActivity", "启动线程请求我的二级评论...");
		// The cid is read again on every switch, so a value saved since the last visit is used,
		// with 0 when none is stored.
		activity.lastSecondLevelCid = activity.prefs.getInt("last_second_level_cid", 0);
		Log.i("MyCommentActivity", "last_second_cid = " + activity.lastSecondLevelCid);
		new Thread(new SecondLevelCommentTask(activity, activity.handler, RingApplication.currentUser.getUserId(),
				activity.lastSecondLevelCid, activity.loadCount)).start();
	}
}
