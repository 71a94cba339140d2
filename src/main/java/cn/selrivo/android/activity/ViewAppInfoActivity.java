/*
 * Shows the details of one app passed in the "app" Intent extra. onCreate only finds the views;
 * onResume fills them each time the screen comes back, formatting the size and upload time. It
 * loads the icon and screenshot from a cache under AppConfig.appDir or, when a file is missing,
 * downloads it with ImageDownloadTask2 into that cache path. Page timing goes to the Umeng
 * analytics agent.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.model.AppInfo;
import cn.selrivo.android.network.ImageDownloadTask2;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.FileUtil;
import cn.selrivo.android.util.ServerConfig;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class ViewAppInfoActivity extends Activity {

	private ImageButton backButton;
	private TextView titleText;
	private TextView nameText;
	private TextView sizeText;
	private TextView downloadCountText;
	private TextView updateTimeText;
	private TextView descriptionText;
	private TextView versionText;

	private RatingBar ratingBar;
	private ImageView iconImage;
	private ImageView screenshotImage;

	private AppInfo appInfo;

	private View.OnClickListener backClickListener = new AppInfoCloseListener(
			this);

	// 格式化文件大小
	private String formatSize(int bytes) {
		String formatted;
		// Integer division picks the unit and one decimal is kept, with ".0" dropped. For example,
		// 1572864 bytes gives "1.5M", 2097152 gives "2M", 1536 gives "1.5K", and 500 gives "500B";
		// zero or a negative size prints as-is with "B".
		if (bytes / 1048576 > 0)
			formatted = new DecimalFormat("######.#")
					.format(bytes / 1048576.0F)
					+ "M";
		else if (bytes / 1024 > 0)
			formatted = new DecimalFormat("#####.#").format(bytes / 1024.0F)
					+ "K";
		else
			formatted = bytes + "B";
		return formatted;
	}

	// 发布时间截取前19个字符
	private String shortenText(String text) {
		String result = text;
		// Null or empty gives "未知". A text of 19 or more characters is cut to its first 19, and a
		// shorter one is returned unchanged.
		if (text == null || "".equals(text)) {
			result = "未知";
		} else if (text.length() >= 19) {
			result = text.substring(0, 19);
		}
		return result;
	}

	/**
	 * The cache path and the download both use the same relative url, so a downloaded image lands
	 * where the next call looks for it. ServerConfig ip, port and path are joined with no
	 * separators added.
	 */
	private void loadImage(ImageView imageview, String url) {
		String path = AppConfig.appDir + url;

		if (FileUtil.isFileExists(path)) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			imageview.setImageBitmap(bitmap);
		} else {
			String downloadUrl = "http://" + ServerConfig.ip
					+ ServerConfig.port + ServerConfig.path + url;
			ImageDownloadTask2 downloadTask = new ImageDownloadTask2(this,
					imageview, downloadUrl, path);
			downloadTask.execute();
		}
	}

	/**
	 * The "app" extra must be present, since onResume dereferences appInfo without a check.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_app_info);

		appInfo = (AppInfo) getIntent().getSerializableExtra("app");

		backButton = (ImageButton) findViewById(R.id.title_ib_return);
		nameText = (TextView) findViewById(R.id.title_text);

		titleText = (TextView) findViewById(R.id.app_info_name);
		sizeText = (TextView) findViewById(R.id.app_info_size);
		downloadCountText = (TextView) findViewById(R.id.app_info_download_count);
		updateTimeText = (TextView) findViewById(R.id.app_info_update_time);
		descriptionText = (TextView) findViewById(R.id.app_info_text_description);
		versionText = (TextView) findViewById(R.id.app_info_author);

		ratingBar = (RatingBar) findViewById(R.id.ratingBar_story_);
		iconImage = (ImageView) findViewById(R.id.app_info_icon);
		screenshotImage = (ImageView) findViewById(R.id.app_info_screenShot);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ViewAppInfoActivity");
		MobclickAgent.onResume(this);

		nameText.setText(appInfo.getName());
		titleText.setText(appInfo.getName());
		sizeText.setText(formatSize(appInfo.getSize()));
		downloadCountText.setText("" + appInfo.getDownTimes());
		updateTimeText.setText(shortenText(appInfo.getUploadTime()));
		versionText.setText(appInfo.getDeveloper());
		descriptionText.setText(appInfo.getIntro());

		loadImage(iconImage, appInfo.getIconUrl());
		loadImage(screenshotImage, appInfo.getScreenshotUrl());

		ratingBar.setRating(appInfo.getScore());
		backButton.setOnClickListener(backClickListener);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ViewAppInfoActivity");
		MobclickAgent.onPause(this);
	}

}
