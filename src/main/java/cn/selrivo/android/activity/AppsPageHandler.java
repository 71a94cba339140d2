/*
 * Main-thread handler for RecommendedAppsThread results that updates the AppsActivity list and
 * footer. Each message first hides the progress bar and gives the footer button back its label and
 * footerClickListener. Code 1 shows msg.obj as error text with a retry button, code 0 appends
 * msg.obj as a list of apps, and any other code gets only the reset.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

class AppsPageHandler extends Handler {

	final AppsActivity activity;
	
	AppsPageHandler(AppsActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		activity.loadingBar.setVisibility(View.GONE);
		activity.footerButton.setText("加载更多");
		activity.footerButton.setOnClickListener(activity.footerClickListener);
		switch(msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadingText.setVisibility(View.VISIBLE);
			activity.loadingText.setText((String)msg.obj);
			activity.retryButton.setVisibility(View.VISIBLE);
			activity.footerButton.setVisibility(View.GONE);
			break;
		case 0:
			activity.loadingLayout.setVisibility(View.GONE);
			List apps = (List) msg.obj;
			if (apps != null && apps.size() > 0) {
				activity.appItems.addAll(apps);
				activity.pageIndex += apps.size();
				// A page of at most 10 items hides the footer. For example, 12 items add 12 to
				// pageIndex and keep the footer visible, while 7 items add 7 and hide it.
				if (apps.size() <= 10) {
					activity.footerButton.setVisibility(View.GONE);
				} else {
					activity.footerButton.setVisibility(View.VISIBLE);
				}
				activity.appAdapter.refresh();
			} else {
				Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
				activity.footerButton.setVisibility(View.GONE);
			}
		}
	}

}
