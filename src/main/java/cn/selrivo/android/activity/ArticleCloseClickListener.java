/*
 * Closes the owning ReadRingArticleActivity by calling finish when the attached view is clicked.
 */
package cn.selrivo.android.activity;

import android.view.View;

class ArticleCloseClickListener implements View.OnClickListener
{
	final ReadRingArticleActivity activity;
	
	ArticleCloseClickListener(ReadRingArticleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
