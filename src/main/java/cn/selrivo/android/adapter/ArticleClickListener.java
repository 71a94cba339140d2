/*
 * Handles a tap on an article row. For articles not marked as original it reports the click on a
 * background thread through ArticleClickCountThread, then opens ReadRingArticleActivity with the
 * article's URL under the "url" extra.
 */
package cn.selrivo.android.adapter;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.ReadRingArticleActivity;
import cn.selrivo.android.model.Article;
import cn.selrivo.android.network.ArticleClickCountThread;

class ArticleClickListener implements View.OnClickListener {

	final ArticleAdapter adapter;
	private Article e;

	public ArticleClickListener(ArticleAdapter articleAdapter, Article e) {
		super();
		this.adapter = articleAdapter;
		this.e = e;
	}

	@Override
	public void onClick(View v) {

		// Only non-original articles are counted, and the count runs on its own thread so the tap
		// returns at once.
		if (!e.isCreated()) {
			new Thread(new ArticleClickCountThread(adapter.context, e.getId())).start();
		}

		// 打开文章阅读的窗口
		Intent intent = new Intent(adapter.context, ReadRingArticleActivity.class);
		intent.putExtra("url", e.getUrl());
		adapter.context.startActivity(intent);
	}
}
