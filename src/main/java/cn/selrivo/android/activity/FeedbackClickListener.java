/*
 * Opens FeedbackActivity from the article screen when the app-wide RingApplication.loggedIn flag
 * is set. Otherwise it shows a short toast telling the user they have not logged in.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

class FeedbackClickListener implements View.OnClickListener
{
	final ReadRingArticleActivity activity;
	
	FeedbackClickListener(ReadRingArticleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (RingApplication.loggedIn)
		{
			Intent intent = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(intent);
		}
		else
		{
			Toast.makeText(activity, "您还未登录哦", Toast.LENGTH_SHORT).show();
		}
	}
}
