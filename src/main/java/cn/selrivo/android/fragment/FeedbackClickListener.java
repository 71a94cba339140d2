/*
 * Opens FeedbackActivity from the settings fragment only while RingApplication.loggedIn is set.
 * Otherwise it shows a short toast saying the user is not logged in and stays on the screen.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.FeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	FeedbackClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			Intent intent = new Intent(fragment.context, FeedbackActivity.class);
			fragment.startActivity(intent);
		} else {
			Toast.makeText(fragment.context, "您还未登录哦", Toast.LENGTH_SHORT).show();
		}
	}
}
