/*
 * Leaves the feature-intro screen. When it was opened from loading, it reads "show_first_page"
 * (default true) into RingApplication.showGuide, then opens the tourist init screen if that is set
 * or the main screen if not. Otherwise it just finishes.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.RingApplication;

/**
 * 用户指南的监听器
 * 
 */
class ShowFeaturesClickListener2 implements View.OnClickListener {

	ShowFeaturesClickListener2(ShowFeaturesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.startFromLoading) {
			RingApplication.showGuide = activity.prefs.getBoolean(
					"show_first_page", true);
			if (RingApplication.showGuide) {
				Intent intent = new Intent(RingApplication.getInstance(),
						TouristInitActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Intent intent = new Intent(RingApplication.getInstance(),
						MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			activity.finish();
		}
	}

	final ShowFeaturesActivity activity;
}
