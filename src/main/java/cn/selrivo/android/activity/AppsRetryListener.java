/*
 * Click handler that removes the footer button's listener and gives it a loading label, so
 * repeated taps start no second request. It then starts RecommendedAppsThread for the current
 * pageIndex, and AppsPageHandler puts the button back.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.RecommendedAppsThread;

class AppsRetryListener implements View.OnClickListener {

	final AppsActivity activity;
	
	AppsRetryListener(AppsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.footerButton.setOnClickListener(null);
		activity.footerButton.setText("正在加载");
		new Thread(new RecommendedAppsThread(activity, activity.handler, activity.pageIndex)).start();
	}

}
