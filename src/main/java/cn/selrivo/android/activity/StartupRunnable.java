/*
 * Decides which screen follows the loading screen. A first run, judged by a features flag that
 * defaults to true, opens the features screen and clears the flag. Otherwise the guide flag is
 * read and stored in RingApplication.showGuide, which then chooses between the guide screen and
 * the main screen.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.util.Log;

import cn.selrivo.android.RingApplication;

class StartupRunnable implements Runnable {
	final LoadingActivity activity;

	StartupRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 判断是不是第一次启动！！！
		if (activity.appPreferences.getBoolean("v1.3_show_version_features", true)) {
			Intent intent = new Intent(activity, ShowFeaturesActivity.class);
			activity.startActivity(intent);
			activity.finish();

			// 显示过之后就把这个Flag更新了，下次就不会启动这个Activity了
			activity.appPreferences.edit().putBoolean("v1.3_show_version_features", false).commit();

		} else {
			Intent intent;

			// 加入对于导航页的判断
			if (!RingApplication.loggedIn)
				RingApplication.showGuide = activity.appPreferences.getBoolean("show_first_page", true);
			else {
				RingApplication.showGuide = activity.userPreferences.getBoolean("show_first_page", true);
			}

			if (RingApplication.showGuide) {
				Log.i("LoadingActivity", "显示起始页");
				// Both branches build the intent from the application instance and finish the
				// loading activity, so back does not return to it.
				intent = new Intent(RingApplication.getInstance(), TouristInitActivity.class);
				activity.startActivity(intent);
				activity.finish();

			} else {
				intent = new Intent(RingApplication.getInstance(), MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}

		}
	}
}
