/*
 * Logout confirmation handler: clears the global login state and saves the logged-out state in
 * preferences. It then switches the settings layouts back to the login view and logs out of QQ
 * when a QQ session is present.
 */
package cn.selrivo.android.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.LoginActivity;
import cn.selrivo.android.model.TextBundle;

class LogoutDialogListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;

	LogoutDialogListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		RingApplication.loggedIn = false;
		// Replaces the current user with an empty bundle rather than null.
		RingApplication.currentUser = new TextBundle();
		SharedPreferences sharedPref = fragment.context
				.getSharedPreferences("raying_preferences",
						Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(
				"logged_in", false);
		editor.putString("current_user_id", "0");
		// commit writes synchronously, so the stored flag and user id are already reset when the
		// layouts change.
		editor.commit();
		fragment.loginLayout.setVisibility(View.VISIBLE);
		fragment.registerLayout.setVisibility(View.VISIBLE);
		fragment.contentLayout.setVisibility(View.GONE);
		fragment.quitButton.setVisibility(View.INVISIBLE);

		if (LoginActivity.checkQqLogin(fragment.context)) {
			LoginActivity.tencent.logout(fragment.context);
		}
		fragment.firstResume = true;
		
	}

}
