/*
 * Lists downloadable apps, one AppInfo per row, with name, rating, intro and an icon read from
 * local storage or fetched into the row. Binding a row also starts a file download when the app's
 * file is not yet under AppConfig.appDir. Each row's button gets a DownloadClickListener holding
 * its progress views, the remote URL and the local path. The format helpers turn byte counts and
 * speeds into short text for those views.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.model.AppInfo;
import cn.selrivo.android.network.TaggedImageDownloadTask;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.FileDownloader;
import cn.selrivo.android.util.FileUtil;
import cn.selrivo.android.util.ServerConfig;

import java.text.DecimalFormat;
import java.util.List;

public class DownloadAdapter extends BaseAdapter{

	private List<AppInfo> items;
	private LayoutInflater inflater;
	
	Context context;
	/**
	 * One holder shared by all getView calls, valid only for the row currently being bound.
	 */
	private DownloadHolder holder;
	private ListView listView;

	public DownloadAdapter(Context context, ListView listView,
			List<AppInfo> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.listView = listView;
	}

	/**
	 * Picks the largest unit with a whole count: 3,145,728 gives "3M/s", 1536 gives "1.5K/s" and
	 * 512 gives "512B/s". Integer division chooses the unit; float division keeps one decimal.
	 */
	final String formatSpeed(int speed) {

		return speed / (1024 * 1024) > 0 ? new DecimalFormat("######.#")
				.format((float) speed / (1024 * 1024)) + "M/s"
				: speed / 1024 > 0 ? new DecimalFormat("#####.#")
						.format((float) speed / (1024)) + "K/s" : speed + "B/s";
	}

	/**
	 * Float division keeps the fraction, so 1 of 3 gives "33.3%" instead of truncating to 0, and a
	 * zero total throws no exception.
	 */
	final String formatPercent(int finished, int total) {

		return new DecimalFormat("###.#")
				.format((float) finished / total * 100) + "%";
	}
	
	/**
	 * The local path and the remote URL share the same relative url. ServerConfig.ip, port and
	 * path are joined with no separator added.
	 */
	private void loadThumbnail(ImageView imageView, String url){
		
		String pathToFile =  AppConfig.appDir+url;
		String urlToFetch = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + url;
		// A cached file is decoded with a sample size from BitmapUtil. Otherwise the task gets the
		// view, both locations, and the url that getView also set as the view's tag.
		if (FileUtil.fileExists(pathToFile)) {

			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = BitmapUtil
					.calculateSampleSize(pathToFile);
			imageView.setImageBitmap(BitmapFactory.decodeFile(
					pathToFile, options));

		} else {

			new TaggedImageDownloadTask(context, imageView,
					urlToFetch, pathToFile, url)
					.execute();

		}
	}

	/**
	 * Same unit rule as formatSpeed without "/s": 2048 gives "2K".
	 */
	private String formatSize(int size) {
		return (size / (1024 * 1024) > 0) ? new DecimalFormat("######.#")
				.format((float) size / (1024 * 1024)) + "M" : size / 1024 > 0 ? new DecimalFormat(
				"#####.#").format((float) size / (1024)) + "K"
				: size + "B";
	}

	final String formatSizeProgress(int progress, int total) {
		return formatSize(progress) + "/" + formatSize(total);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items != null && items.size() > (position)) ? items
				.get((position)) : null;
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getAppId();
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		if (convertView == null) {

			holder = new DownloadHolder(this);
			convertView = inflater
					.inflate(R.layout.download_item, null);		
			holder.actionButton = (Button) convertView.findViewById(R.id.actionButton);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			holder.rating = (RatingBar) convertView.findViewById(R.id.rating_bar);
			holder.time = (TextView) convertView.findViewById(R.id.intro);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.percentText = (TextView) convertView.findViewById(R.id.percent);
			holder.progressText = (TextView) convertView.findViewById(R.id.progress_size);
			holder.speedText = (TextView) convertView.findViewById(R.id.speed);
			holder.pausedPanel = (RelativeLayout) convertView.findViewById(R.id.paused_download_panel);
			holder.downloadPanel = (RelativeLayout) convertView.findViewById(R.id.download_panel);

			convertView.setTag(holder);

		} else {
			holder = (DownloadHolder) convertView.getTag();
		}
		
		//获取数据项
		final AppInfo item = items.get(position);

		//更新界面
		holder.title.setText(item.getName());
		holder.rating.setRating(item.getScore());
		holder.time.setText(item.getIntro());
		holder.icon.setTag(item.getIconUrl());
		// The default image goes in first, so a recycled row does not keep the previous app's icon
		// while a download runs.
		holder.icon.setImageResource(R.drawable.default_head);
		//加载缩略图
		loadThumbnail(holder.icon, item.getIconUrl());
		
		// Net effect of these four calls: the paused panel is visible and the download panel is
		// invisible but keeps its layout space.
		holder.downloadPanel.setVisibility(View.GONE);
		holder.pausedPanel.setVisibility(View.VISIBLE);

		holder.pausedPanel.setVisibility(View.VISIBLE);

		
		holder.downloadPanel.setVisibility(View.INVISIBLE);
		
		final String downloadUrl = "http://"+ServerConfig.ip+ServerConfig.port+ServerConfig.path+item.getDownUrl();
		
		// This check runs on every bind, so binding a row again before its file exists starts
		// another download.
		if (!FileUtil.fileExists(AppConfig.appDir+item.getDownUrl())) {
			new FileDownloader(context).download(downloadUrl);
		}
		
		
		holder.actionButton.setText("下载");

		// A fresh listener per bind ties the button to this row's views and to this item's URL and
		// local path.
		holder.actionButton
				.setOnClickListener(new DownloadClickListener(this,
						holder.progressBar,
						holder.progressText, holder.speedText,
						holder.percentText, holder.pausedPanel,
						holder.downloadPanel, downloadUrl,
						AppConfig.appDir+ item.getDownUrl() 
						));
		
		return convertView;
	}
	
}
