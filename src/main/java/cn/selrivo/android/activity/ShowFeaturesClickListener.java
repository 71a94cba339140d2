/*
 * Opens ShowFeaturesActivity from the article screen with a startFromLoading extra of false,
 * leaving the article activity open beneath it.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class ShowFeaturesClickListener implements View.OnClickListener
{
	final ReadRingArticleActivity activity;
	
	ShowFeaturesClickListener(ReadRingArticleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, ShowFeaturesActivity.class);
		intent.putExtra("startFromLoading", false);
		activity.startActivity(intent);
	}
}
