/*
 * Shows one teacher's photo at large size, with the teacher's title and detail, taken from the
 * "recommendTeacher" Intent extra. Photos are kept under AppConfig.appDir by relative name. A
 * cached "_large" copy is shown directly; otherwise the ordinary photo is loaded while
 * ImageDownloadTask fetches the large one and drives the progress bar. Classes built with this
 * activity handle back, the name click, layout-time scaling and handler messages, and page timing
 * goes to the Umeng analytics agent.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.RemoteImageAdapter;
import cn.selrivo.android.model.TeacherBrief;
import cn.selrivo.android.network.ImageDownloadTask;
import cn.selrivo.android.network.ImageDownloadTask2;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ViewRingActivity extends Activity {

	private ImageButton backButton;
	private TextView titleText;
	private TextView subtitleText;
	TextView teacherNameText;
	ImageView ringImage;

	TeacherBrief teacher;

	private ProgressBar loadingBar;
	Handler handler;

	private View.OnClickListener backClickListener = new RingCloseClickListener(
			this);

	/**
	 * A null or blank url does nothing and leaves the current image. A cached file is decoded with
	 * the sample size BitmapUtil computes for it, to limit memory, and if decoding still yields
	 * null the ring drawable is shown. A missing file is downloaded from
	 * RemoteImageAdapter.BASE_URL plus url and saved at the same cache path.
	 */
	private void loadImage(ImageView imageview, String url) {
		if (url != null && !"".equals(url.trim())) {
			File file = new File(AppConfig.appDir + url);
			if (file.exists() && !file.isDirectory()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = BitmapUtil
						.calculateSampleSize(AppConfig.appDir + url);
				Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.appDir
						+ url, options);
				if (bitmap != null) {
					imageview.setImageBitmap(bitmap);
				} else {

					imageview.setImageDrawable(getResources().getDrawable(
							R.drawable.ring));
				}
			} else {
				String downloadUrl = RemoteImageAdapter.BASE_URL + url;
				ImageDownloadTask2 downloadTask = new ImageDownloadTask2(this,
						imageview, downloadUrl, AppConfig.appDir + url);
				downloadTask.execute();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_ring);
		// The extra must be present, as its getters are called below without a null check.
		teacher = (TeacherBrief) getIntent().getSerializableExtra(
				"recommendTeacher");

		backButton = (ImageButton) findViewById(R.id.title_ib_return);
		titleText = (TextView) findViewById(R.id.title_text);
		subtitleText = (TextView) findViewById(R.id.right_action_name);
		ringImage = (ImageView) findViewById(R.id.image);
		teacherNameText = (TextView) findViewById(R.id.ring_fragment_ring_author_name_text_view);
		loadingBar = (ProgressBar) findViewById(R.id.right_action_progress_bar);

		backButton.setOnClickListener(backClickListener);
		titleText.setText(teacher.getTitle());
		subtitleText.setText(teacher.getDetail());

		// The default photo stays until a loaded image replaces it, and it is all that shows when
		// the teacher has no photo.
		ringImage.setImageResource(R.drawable.teacher_photo_default_man);

		String photo = teacher.getPhoto();

		// With no photo there is nothing to download, so the progress bar is hidden at once.
		if (photo == null || "".equals(photo)) {
			loadingBar.setVisibility(View.GONE);
		} else {
			// "_large" goes before the extension, so "p/t.jpg" becomes "p/t_large.jpg"; a name
			// without a "." gets it at its end.
			int i = photo.lastIndexOf(".");
			if (i < 0) {
				i = photo.length();
			}
			photo = photo.substring(0, i) + "_large"
					+ photo.substring(i);
			// A cached large copy is shown at once, and the progress bar is hidden because no
			// download follows.
			if (new File(AppConfig.appDir + photo).exists()) {
				loadImage(ringImage, photo);
				loadingBar.setVisibility(View.GONE);
			} else {
				// The ordinary photo is shown first, from cache or through ImageDownloadTask2,
				// while ImageDownloadTask gets the relative large name and the progress bar.
				loadImage(ringImage, teacher.getPhoto());
				ImageDownloadTask imageDownloadTask = new ImageDownloadTask(
						this, ringImage, photo, loadingBar,null);
				imageDownloadTask.execute();
			}
		}
		ringImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new ImageScaleLayoutListener(this));
		handler = new RingMessageHandler(this);
		teacherNameText.setOnClickListener(detailClickListener);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ViewRingActivity");
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ViewRingActivity");
		MobclickAgent.onResume(this);
	}

	View.OnClickListener detailClickListener = new RingLoadClickListener(this);
}
