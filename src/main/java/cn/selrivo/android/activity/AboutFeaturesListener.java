/*
 * Opens the feature showcase screen when the view is clicked, with startFromLoading set to false;
 * the about screen stays open underneath it.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class AboutFeaturesListener implements View.OnClickListener
{
	final AboutActivity activity;
	
	AboutFeaturesListener (AboutActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent featureIntent = new Intent (activity, ShowFeaturesActivity.class);
		featureIntent.putExtra ("startFromLoading", false); //不是从欢迎页启动的
		activity.startActivity(featureIntent);
	}
}
