/*
 * Retries the server load for the current tab. It shows the loading state, then starts a
 * first-level or second-level comment task using the activity's saved last cid and loadCount.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.FirstLevelCommentTask;
import cn.selrivo.android.network.SecondLevelCommentTask;

class MyCommentFirstLoadListener implements View.OnClickListener {

	final MyCommentActivity activity;
	MyCommentFirstLoadListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadingText.setText("正在加载中...");
		activity.refreshButton.setVisibility(View.GONE);
		activity.loadingProgress.setVisibility(View.VISIBLE);
		// The cid fields are used as they are, while the tab listeners read them again from prefs
		// first.
		if (activity.currentPage == 1) {
			new Thread(new FirstLevelCommentTask(activity, activity.handler, RingApplication.currentUser.getUserId(),
					activity.lastFirstLevelCid, activity.loadCount)).start();
		} else {
			new Thread(new SecondLevelCommentTask(activity, activity.handler, RingApplication.currentUser.getUserId(),
					activity.lastSecondLevelCid, activity.loadCount)).start();
		}
	}
}
