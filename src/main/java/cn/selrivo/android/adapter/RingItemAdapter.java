/*
 * Lists teachers with name, university, college, rating, score and photo. For each photo path
 * loadImage looks first for a "_large" variant under AppConfig.appDir, then for the plain cached
 * thumbnail. If neither exists it shows a placeholder and downloads the thumbnail from
 * RemoteImageAdapter.BASE_URL with a TaggedImageDownloadTask. Rows are reused through a
 * RingItemHolder stored as the view tag, and the holder field only points at the row being bound.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.custom.RingItemHolder;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.network.TaggedImageDownloadTask;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;

import java.io.File;
import java.util.List;

/**
 * 该类用于在列表视图中显示教师信息
 */
public class RingItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private RingItemHolder holder;
	private List<Teacher> items;

	public RingItemAdapter(Context context, List<Teacher> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * 加载图片：先在本地应用目录查找大头像，再查找缩略图，都不存在时从网络下载缩略图
	 */
	private void loadImage(ImageView imageView, int resId, String url) {
		// Set before any branch, so blank or rejected paths also replace a recycled row's old tag;
		// the download below passes the same url as its tag.
		imageView.setTag(url); // 复用的行换了老师，旧的下载完成后不再显示到这里
		// A null, blank or ".."-containing path skips all file and network work and shows the
		// placeholder.
		if (url != null && !"".equals(url.trim()) && !hasParentSegment(url)) { // 非空判断，且路径不能跳出应用目录
			// Uses the last dot in the whole path: for "/photo/12.jpg", photoUrl is "/photo/12",
			// extnName is ".jpg" and the large file is AppConfig.appDir + "/photo/12_large.jpg".
			int index = url.lastIndexOf(".");
			if (index < 0) {
				// For "/photo/12", which has no dot, photoUrl is the whole path, extnName is empty
				// and the large file is "/photo/12_large".
				index = url.length(); // 路径无扩展名时，整个路径作为不带扩展名的部分
			}
			String photoUrl = url.substring(0, index); // 获取不带扩展名的图片路径
			String extnName = url.substring(index); // 获取图片的后缀名
			File file = new File(AppConfig.appDir + photoUrl + "_large" + extnName); // 加上应用缓存文件夹路径组成完整路径

			// This check tests only for existence, not for a directory.
			if (file.exists()) { // 本地存在大头像资源
				BitmapFactory.Options options = new BitmapFactory.Options();
				// 计算图片的缩小倍数
				options.inSampleSize = BitmapUtil.calculateSampleSize(AppConfig.appDir + photoUrl + "_large" + extnName);
				// 获取本地的Bitmap
				Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.appDir + photoUrl + "_large" + extnName, options);
				// 将取得的图片设置到ImageView中
				if (bitmap != null) {
					// A decode that returns null shows the default photo instead.
					imageView.setImageBitmap(bitmap);
				} else {
					// 图片为null时，显示默认图片
					imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_default_photo));
				}
			} else { // 本地缓存中不存在该头像，先查看缩略图是否已存在
				File file2 = new File(AppConfig.appDir + url);
				// The thumbnail sits at AppConfig.appDir + url, the same path the download below
				// writes to.
				if (file2.exists() && !file2.isDirectory()) { // 缩略图存在，直接加载并显示
					BitmapFactory.Options options = new BitmapFactory.Options();
					// 计算图片的缩小倍数
					options.inSampleSize = BitmapUtil.calculateSampleSize(AppConfig.appDir + url);
					// 获取本地的Bitmap
					Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.appDir + url, options);
					// 将取得的图片设置到ImageView中
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						// 图片为null时，显示默认图片
						imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_default_photo));
					}
				} else { // 缩略图也不存在，从网络上下载该图（指的是缩略图）
					// 设置默认的图片作为等待
					imageView.setImageDrawable(context.getResources().getDrawable(resId));
					String filePath = AppConfig.appDir + url; // 加上应用缓存文件夹路径
					new TaggedImageDownloadTask(context, imageView, RemoteImageAdapter.BASE_URL + url, filePath, url)
							.execute(new String[0]);
				}
			}
		} else {
			// 设置默认的图片
			imageView.setImageResource(resId);
		}
	}

	/**
	 * 判断相对路径中是否包含上级目录（..）片段
	 */
	private static boolean hasParentSegment(String path) {
		if (path == null) {
			return false;
		}
		// Splits on "/" and "\" and matches whole segments, so "a/../b" returns true and "a..b"
		// does not.
		for (String part : path.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Redraws the visible rows; the adapter holds the caller's list itself, so changes made to
	 * that list show after this call.
	 */
	public void refresh() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items != null && items.size() > position) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getTId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only for new rows; recycled rows take their holder from the tag.
		if (convertView == null) {
			holder = new RingItemHolder();
			convertView = inflater.inflate(R.layout.ring_list_item_layout, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.universityName = (TextView) convertView.findViewById(R.id.universityname);
			holder.collegeName = (TextView) convertView.findViewById(R.id.collegename);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(holder);
		} else {
			holder = (RingItemHolder) convertView.getTag();
		}

		Teacher e = items.get(position);
		holder.name.setText(e.getName());
		holder.universityName.setText(e.getUniversityName());
		holder.collegeName.setText(e.getCollegeName());
		holder.ratingBar.setRating(e.getScore());
		// Prepending "" makes a String, so setText shows the total as text rather than using a
		// numeric overload.
		holder.scoreText.setText("" + e.getScoreTotal());
		loadImage(holder.icon, R.drawable.icon_default_teachers, e.getPhoto());

		return convertView;
	}

}
