/*
 * Binds a list of Article objects to ListView rows, showing a thumbnail, title, date, read count
 * and an original/reposted label for each. getView reuses rows through an ArticleHolder stored as
 * the row's tag and resets the icon to a default. loadImage then either decodes a cached file
 * under AppConfig.appDir or starts a TaggedImageDownloadTask that fetches the image from the
 * server. Each bound row gets a new ArticleClickListener holding that row's article.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.model.Article;
import cn.selrivo.android.network.TaggedImageDownloadTask;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.FileUtil;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.android.util.TimeUtil;

import java.util.List;

/**
 * 该类用于支持列表视图获得制铃文章的图片和文章标题
 * 
 */

public class ArticleAdapter extends BaseAdapter {
	/**
	 * Package-private so ArticleClickListener can use it to start activities and threads.
	 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * Points at the holder of the row being bound; getView reassigns it on every call, so it
	 * carries no state between rows.
	 */
	private ArticleHolder holder;
	private List<Article> items;

	public ArticleAdapter(Context context, ListView listView, List<Article> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * 判断相对路径中是否包含上级目录（..）片段
	 */
	private static boolean hasParentSegment(String path) {
		if (path == null) {
			return false;
		}
		// Splits on both forward slash and backslash and matches only whole segments:
		// "img/../a.png" returns true, while "img/a..b.png" returns false.
		for (String part : path.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns early for a path with a ".." segment, which leaves the default icon set by getView.
	 * The same relative imgUrl keys both the cache file and the server path, so a downloaded file
	 * lands where the next call looks for it.
	 */
	private void loadImage(ImageView imageView, String imgUrl) {
		if (hasParentSegment(imgUrl)) {
			return;
		}
		String localImgPath = AppConfig.appDir + imgUrl;
		// ServerConfig.port is appended straight after the ip; no separator is added here.
		String remoteImgUrl = "http://" + ServerConfig.ip + ServerConfig.port + imgUrl;

		if (FileUtil.fileExists(localImgPath)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 计算图片的缩小倍数
			options.inSampleSize = BitmapUtil.calculateSampleSize(localImgPath);
			imageView.setImageBitmap(BitmapFactory.decodeFile(localImgPath, options));
		} else {
			new TaggedImageDownloadTask(context, imageView, remoteImgUrl, localImgPath, imgUrl).execute(new String[0]);
		}
	}

	public void refresh() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing.
		if (items != null && items.size() > position) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row inflates the layout and looks up its views; a recycled row reuses the
		// holder saved as its tag.
		if (convertView == null) {
			holder = new ArticleHolder(this);
			convertView = inflater.inflate(R.layout.ring_article_item_layout, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.article_icon);
			holder.readCount = (TextView) convertView.findViewById(R.id.count);
			holder.date = (TextView) convertView.findViewById(R.id.article_date);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.originalLabel = (TextView) convertView.findViewById(R.id.original_created);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.article_container);
			convertView.setTag(holder);
		} else {
			holder = (ArticleHolder) convertView.getTag();
		}

		Article e = items.get(position);

		// The tag holds the image path this row now expects; the same string is passed as the last
		// argument of TaggedImageDownloadTask.
		holder.icon.setTag(e.getImg());
		// 设置显示默认的图片
		holder.icon.setImageResource(R.drawable.default_article_icon);
		// Articles with no image keep the default icon.
		if (e.getImg() != null) {
			this.loadImage(holder.icon, e.getImg());
		}
		// "【原创】" marks an original article and "【转载】" a reposted one.
		holder.originalLabel.setText(e.isCreated() ? "【原创】" : "【转载】");
		holder.title.setText(e.getTitle());
		holder.date.setText(TimeUtil.formatTime(e.getDate()));
		holder.readCount.setText(e.getClick() + "人次阅读");

		// A new listener on each bind, so a recycled row opens the article it now shows, not the
		// one it showed before.
		holder.layout.setOnClickListener(new ArticleClickListener(this, e));
		return convertView;
	}

}
