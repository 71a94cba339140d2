/*
 * Click handler that shows the full loading layout, loading text and progress bar, and hides the
 * retry button. It then starts RecommendedAppsThread on a new thread for the current pageIndex,
 * and AppsPageHandler hides the bar when the result arrives.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.RecommendedAppsThread;

class AppsLoadMoreListener implements View.OnClickListener {

	final AppsActivity activity;
	
	AppsLoadMoreListener(AppsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingText.setVisibility(View.VISIBLE);
		activity.loadingText.setText("正在加载...");
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.retryButton.setVisibility(View.GONE);
		new Thread(new RecommendedAppsThread(activity, activity.handler, activity.pageIndex)).start();
	}

}
