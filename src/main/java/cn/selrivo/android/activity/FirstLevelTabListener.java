/*
 * Switches the comment screen to the first-level tab. It closes the popup and, on first use only,
 * fills the list from the local "first_level_comment" store. It then shows the loading state and
 * starts a FirstLevelCommentTask thread, which reports back through the activity's handler.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.TeacherListAdapter2;
import cn.selrivo.android.database.LocalCommentDatabase;
import cn.selrivo.android.network.FirstLevelCommentTask;

class FirstLevelTabListener implements View.OnClickListener {

	final MyCommentActivity activity;
	FirstLevelTabListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.popupWindow.dismiss();

		activity.titleText.setText("我发表的评论");
		// The refresher and the load listeners check currentPage 1 to choose the first-level list
		// and adapter.
		activity.currentPage = 1;

		// The list and adapter are built only once; firstLevelCount drops by the number of rows
		// read, so 30 with 10 rows read becomes 20.
		if (activity.firstLevelComments == null) {
			LocalCommentDatabase localdatabase = new LocalCommentDatabase(activity, "first_level_comment");
			activity.firstLevelComments = localdatabase.getComments(activity.firstLevelCount, activity.pageSize);
			activity.firstLevelCount -= activity.firstLevelComments.size();
			activity.firstLevelAdapter = new TeacherListAdapter2(activity, activity.firstLevelComments);
		}
		activity.commentList.setAdapter(activity.firstLevelAdapter);

		activity.loadingText.setText("正在加载中...");
		activity.loadingText.setVisibility(View.VISIBLE);
		activity.loadingProgress.setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.refreshButton.setVisibility(View.GONE);
		Log.i("MyCommentActivity", "启动线程请求我的一级评论...");
		// The stored cid is read again on every switch, with 0 when none is saved, and is then
		// passed to the task.
		activity.lastFirstLevelCid = activity.prefs.getInt("last_first_level_cid", 0);
		Log.i("MyCommentActivity", "last_first_cid = " + activity.lastFirstLevelCid);
		new Thread(new FirstLevelCommentTask(activity, activity.handler, RingApplication.currentUser.getUserId(),
				activity.lastFirstLevelCid, activity.loadCount)).start();
	}
}
