/*
 * Caches the views of one article row so ArticleAdapter.getView can skip findViewById on recycled
 * rows; it is stored as the row's tag.
 */
package cn.selrivo.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ArticleHolder {
	ImageView icon;

	TextView title;

	TextView readCount;
	TextView date;
	TextView originalLabel;
	RelativeLayout layout;
	final ArticleAdapter owner;

	ArticleHolder(ArticleAdapter articleAdapter) {
		super();
		this.owner = articleAdapter;
	}

}
