/*
 * Holds the views of one downloadable-app row: icon, title, rating, time, progress widgets and the
 * action button whose text DownloadClickListener reads as the download state.
 */
package cn.selrivo.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下载应用列表项的视图持有者
 * 
 */
class DownloadHolder {
	ImageView icon;
	TextView title;
	RatingBar rating;
	TextView time;
	ProgressBar progressBar;
	/** 存储已下载的百分比 */
	TextView progressText;

	/** 存储下载速度 */
	TextView speedText;
	/** 存储已下载的流量和流量总量 */
	TextView percentText;
	Button actionButton;
	/**
	 * DownloadClickListener hides the paused panel and shows the downloading panel on each state
	 * change.
	 */
	RelativeLayout pausedPanel, downloadPanel;
	final DownloadAdapter owner;

	DownloadHolder(DownloadAdapter downloadAdapter) {
		super();
		this.owner = downloadAdapter;
	}
}
