/*
 * Reload button on the image grid. It hides the bottom bar and add button, shows a loading text,
 * and starts TeacherImagesFetcher for the current teacher id, which reports to the activity's
 * loadHandler.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.TeacherImagesFetcher;

class ReloadImagesClickListener implements View.OnClickListener {
	final GridImagesThumbnailActivity activity;

	ReloadImagesClickListener(GridImagesThumbnailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bottomBar.setVisibility(View.GONE);
		activity.emptyText.setVisibility(View.VISIBLE);
		activity.emptyText.setText("加载中");
		activity.addButton.setVisibility(View.GONE);

		new Thread(new TeacherImagesFetcher(activity, activity.loadHandler, activity.teacher.getId())).start();
	}
}
