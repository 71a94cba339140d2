/*
 * Shows the full-screen splash layout and restores the signed-in user from shared preferences into
 * the static RingApplication state. It then schedules StartupRunnable to run two seconds later.
 * The "logged_in" flag in "raying_preferences" picks the branch. When the flag is set,
 * "current_user_id" names a second preferences file holding that user's profile, and each stored
 * field is copied into RingApplication.currentUser. onResume and onPause bracket the
 * "SplashScreen" page for MobclickAgent analytics.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.InstrumentedActivity;
import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;

import com.umeng.analytics.MobclickAgent;

public class LoadingActivity extends InstrumentedActivity {
	SharedPreferences appPreferences;
	SharedPreferences userPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing false here leaves page timing to the explicit onPageStart/onPageEnd calls in
		// onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		super.onCreate(savedInstanceState);
		// Both window calls must come before setContentView, because Android rejects window
		// features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		appPreferences = getSharedPreferences("raying_preferences",
				Activity.MODE_PRIVATE);
		boolean loggedIn = appPreferences.getBoolean("logged_in", false);
		if (loggedIn) {
			RingApplication.loggedIn = true;
			// If the id is missing, the default "0" becomes the name of the per-user preferences
			// file opened below.
			String userName = appPreferences.getString("current_user_id", "0");
			Log.i("LoadingActivity", "当前用户为：" + userName);
			userPreferences = getSharedPreferences(userName,
					Activity.MODE_PRIVATE);
			// user_ID is stored as an int and turned into a String by concatenation, so a missing
			// value gives "0".
			RingApplication.currentUser.setUserId("" + userPreferences.getInt("user_ID", 0));
			RingApplication.currentUser.setGender(userPreferences.getString("gender", "男"));
			RingApplication.currentUser.setUserName(userPreferences.getString("user_name", ""));
			RingApplication.currentUser.setUniversity(userPreferences.getString("university", ""));
			RingApplication.currentUser.setFirstLevel(userPreferences.getString("firstLevel", ""));
			RingApplication.currentUser.setMajor(userPreferences.getString("major", ""));
			RingApplication.currentUser.setAvatarPath(userPreferences.getString("avatar_path", ""));
			RingApplication.currentUser.setWeiboToken(userPreferences.getString("weibo_token", ""));
			RingApplication.currentUser.setWeiboUid(userPreferences.getString("weibo_uid", ""));
			RingApplication.currentUser.setQqToken(userPreferences.getString("qq_token", ""));
			RingApplication.currentUser.setQqOpenId(userPreferences.getString("qq_open_uid", ""));
		} else {
			RingApplication.loggedIn = false;
		}
		// The Handler is created on the main thread, so StartupRunnable runs there 2000 ms after
		// onCreate, while the splash layout stays on screen.
		Handler handler = new Handler();
		handler.postDelayed(new StartupRunnable(this), 2000L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}
}
