/*
 * Binds teacher image entries to rows with a picture, a name and a count. getView resolves the
 * row's holder, then loadImage tries the local "_large" file, then the plain file, and otherwise
 * shows a default avatar while a tagged background download starts. Local files are decoded with a
 * sample size from BitmapUtil, and a file that fails to decode shows the default avatar.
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
import android.widget.TextView;

import java.io.File;
import java.util.List;

import cn.selrivo.android.R;
import cn.selrivo.android.custom.RemoteImageHolder;
import cn.selrivo.android.model.TeacherImage;
import cn.selrivo.android.network.TaggedImageDownloadTask;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.ServerConfig;

public class RemoteImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<TeacherImage> items;
	private RemoteImageHolder holder;
	/**
	 * Server prefix for downloads. loadImage appends the relative photo path directly, with no
	 * separator added.
	 */
	public static final String BASE_URL = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path;

	public RemoteImageAdapter(Context context, List<TeacherImage> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;

	}

	// Prefers the cached "_large" version, then the cached image, otherwise downloads it
	private void loadImage(ImageView imageView, String photoPath) {
		// A recycled row's view is tagged with its new path, so a download still running for the
		// old item does not show there.
		imageView.setTag(photoPath);
		// The photo path must contain a '.', and the suffix goes before the last one, so
		// "img/7.png" becomes "img/7_large.png".
		String name = photoPath.substring(0, photoPath.lastIndexOf("."))
				+ "_large"
				+ photoPath.substring(photoPath.lastIndexOf("."),
						photoPath.length());
		// Local files are resolved by prefixing AppConfig.appDir to the relative path.
		File file = new File(AppConfig.appDir + name);
		if (file.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// An inSampleSize from BitmapUtil lets the decoder skip pixels; for example, 2 halves
			// both width and height.
			options.inSampleSize = BitmapUtil
					.calculateSampleSize(AppConfig.appDir + name);
			Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.appDir + name,
					options);
			if (null != bitmap) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageDrawable(context.getResources().getDrawable(
						R.drawable.ic_default_avatar));
			}

		} else {
			File file0 = new File(AppConfig.appDir + photoPath);
			// The directory check keeps a folder at that path from being passed to the decoder.
			if (file0.exists() && !file0.isDirectory()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = BitmapUtil
						.calculateSampleSize(AppConfig.appDir + photoPath);
				Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.appDir
						+ photoPath, options);
				if (null != bitmap) {
					imageView.setImageBitmap(bitmap);
				} else {
					imageView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.ic_default_avatar));
				}
			} else {
				// The default avatar is set first, so a recycled row shows nothing stale while the
				// download runs. The task gets the server URL, the local target path and the same
				// path used as the view's tag.
				imageView.setImageDrawable(context.getResources().getDrawable(
						R.drawable.ic_default_avatar));
				new TaggedImageDownloadTask(context, imageView, BASE_URL + photoPath,
						AppConfig.appDir + photoPath, photoPath).execute();
			}
		}
	}

	public void refresh() {
		// Call this after changing the items list so the list view rebinds its rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		return (null != items && items.size() > position) ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new RemoteImageHolder();
			convertView = inflater.inflate(R.layout.list_item_remote_image,
					null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.remote_name);
			holder.count = (TextView) convertView
					.findViewById(R.id.remote_image_count);
			convertView.setTag(holder);
		} else {
			holder = (RemoteImageHolder) convertView.getTag();
		}
		TeacherImage teacherImage = items.get(position);
		loadImage(holder.image, teacherImage.getPhotoPath());
		holder.name.setText(teacherImage.getName());
		// Appending "" turns the count into the text that is shown.
		holder.count.setText(teacherImage.getCount() + "");

		return convertView;
	}

}
