/*
 * Click handler on the about screen that opens FeedbackActivity when the static
 * RingApplication.loggedIn flag is set, and otherwise only shows a short toast saying the user has
 * not logged in.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

class AboutFeedbackListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutFeedbackListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			Intent intent = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "您还未登录哦", Toast.LENGTH_SHORT).show();
		}
	}

}
