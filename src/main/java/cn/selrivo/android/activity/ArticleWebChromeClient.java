/*
 * Mirrors a WebView's page-load progress onto the activity's progress bar and hides the bar once
 * loading is complete.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ArticleWebChromeClient extends WebChromeClient
{
	final ReadRingArticleActivity activity;
	
	ArticleWebChromeClient(ReadRingArticleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override  
	public void onProgressChanged(WebView view, int newProgress)
	{  
		activity.progressBar.setProgress(newProgress);
		// WebView reports progress from 0 to 100. Only the final value hides the bar, and nothing
		// here shows it again.
		if (newProgress == 100)
		{
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
