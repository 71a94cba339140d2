/*
 * Shows a teacher's photos in a grid and uploads new ones. loadImages starts a
 * TeacherImagesFetcher that reports to loadHandler; uploads run in UploadImageThread and report to
 * uploadHandler. onActivityResult chains the steps by request code: 101 carries the chosen method,
 * 1 is a gallery pick passed on to PreviewUploadImageActivity, whose answer returns as 301, 2 is a
 * camera shot, and 300 brings image URLs back. currentPhotoPath survives recreation through the
 * saved instance state.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.TeacherImagesFetcher;
import cn.selrivo.android.network.UploadImageThread;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.FileUtil;
import cn.selrivo.android.util.TimeUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GridImagesThumbnailActivity extends Activity {

	cn.selrivo.android.adapter.RemoteImageAdapter imageAdapter;
	private View.OnClickListener addListener = new ReloadImagesClickListener(this);
	List<cn.selrivo.android.model.TeacherImage> imageList;
	private Button uploadButton;
	GridView gridView;
	private ImageButton backButton;
	private TextView titleText;
	boolean reloading = false;
	/**
	 * Directory each new image is copied into before upload, built from the teacher id in
	 * onCreate.
	 */
	private String photoDir;
	cn.selrivo.android.model.Teacher teacher;
	Handler loadHandler;
	Handler uploadHandler;
	LinearLayout progressLayout;
	ImageButton addButton;
	RelativeLayout bottomBar;
	TextView emptyText;
	/**
	 * Static and saved in onSaveInstanceState because the activity may be destroyed while the
	 * camera app runs; request code 2 reads it to find the shot.
	 */
	private static String currentPhotoPath;
	private AdapterView.OnItemClickListener itemClickListener = new GridImageItemClickListener(this);
	Runnable refreshRunnable = new AdapterRefreshRunnable(this);
	private View.OnClickListener uploadClickListener = new UploadClickListener(this);
	private View.OnClickListener backClickListener = new GridFinishClickListener(this);


	/**
	 * Starts a DelayedRefreshThread for this activity and returns without waiting.
	 */
	final void reloadImages() {
		Thread delayThread = new DelayedRefreshThread(this);
		delayThread.start();
	}

	/** 加载图片 */
	private void loadImages() {
		// Replaces imageList with a new empty list before the fetch starts; onCreate builds the
		// adapter afterwards, so the adapter holds this instance.
		imageList = new ArrayList<cn.selrivo.android.model.TeacherImage>();
		Thread thread = new Thread(new TeacherImagesFetcher(
				this, loadHandler, teacher.getTId()));
		thread.start();
	}

	private void updateEmptyState() {
		// A null or empty list shows the empty message; any entry hides it.
		if (imageList == null || imageList.size() == 0) {
			emptyText.setText("暂无该老师靓照，快来上传吧！");
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK, such as a cancelled picker or camera, are ignored.
		switch (resultCode) {
		case RESULT_OK: // 接受返回码
			switch (requestCode) {
			case 101:
				// methodType 1, also the default when absent, opens the gallery under request code
				// 1; 2 opens the camera under code 2 with its output file fixed beforehand.
				switch (data.getIntExtra("methodType", 1)) {
				case 1:
					Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(pickPhotoIntent, 1);
					break;
				case 2:
					Intent takePhotoIntent = new Intent();
					takePhotoIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					takePhotoIntent.addCategory(Intent.CATEGORY_DEFAULT);
					File dir = new File(AppConfig.storageRoot + "/DCIM/Camera");
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// Example: AppConfig.storageRoot + "/DCIM/Camera/IMG_" + timestamp + ".jpg".
					currentPhotoPath = AppConfig.storageRoot + "/DCIM/Camera/"
							+ "IMG_" + TimeUtil.getTimestamp() + ".jpg";
					takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(currentPhotoPath)));
					startActivityForResult(takePhotoIntent, 2);
					break;
				default:
					break;
				}
				break;
			case 1: {
				// Get the URI of the selected image
				Uri selectedImage = data.getData();
				Cursor cursor = getContentResolver().query(selectedImage, null,
						null, null, null);
				// When the query returns no row, nothing is opened.
				if (cursor.moveToFirst()) {
					// The file path is read from the data column of the unprojected query.
					String path = cursor.getString(
							cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					Intent cropIntent = new Intent(GridImagesThumbnailActivity.this,
							PreviewUploadImageActivity.class);
					Bundle extras = new Bundle();
					extras.putString("url", path);
					cropIntent.putExtras(extras);
					startActivityForResult(cropIntent, 301);
				}
				cursor.close();
			}
				break;
			case 2:
				try {
					// ".../DCIM/Camera/IMG_5.jpg" gives fileName "IMG_5.jpg"; the copy goes to
					// photoDir while the upload is given the original camera path.
					String fileName = currentPhotoPath.substring(
							currentPhotoPath.lastIndexOf("/") + 1);
					FileUtil.copyFile(currentPhotoPath, photoDir, fileName);
					Animation animation = AnimationUtils.loadAnimation(
							this, R.anim.fade_in);
					// Fades the progress layout in over 100 ms before the upload starts.
					animation.setDuration(100);
					progressLayout.startAnimation(animation);
					progressLayout.setVisibility(View.VISIBLE);
					// The uploader id is the logged-in user's id parsed from currentUser.
					Thread uploadThread = new Thread(
							new UploadImageThread(
									this, uploadHandler,
									Integer.parseInt(RingApplication.currentUser.getUserId()),
									teacher.getTId(), currentPhotoPath, fileName));
					uploadThread.start();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 300:
				List<cn.selrivo.android.model.TeacherImage> images
						= (List<cn.selrivo.android.model.TeacherImage>) data
								.getSerializableExtra("images");
				if (images != null) {
					// Copies each returned URL into imageList at the same index, then posts
					// refreshRunnable through uploadHandler.
					for (int i = 0; i < images.size(); i++) {
						imageList.get(i).setUrl(images.get(i).getUrl());
					}
					uploadHandler.post(refreshRunnable);
				}
				break;
			case 301:
				String path = data.getStringExtra("url");
				try {
					// The extension comes from the last dot, so "/a/b.photo.png" keeps ".png", and
					// the copy is named "IMG_" plus a timestamp plus that extension.
					String ext = path.substring(path.lastIndexOf("."));
					String fileName = "IMG_"
							+ TimeUtil.getTimestamp() + ext;
					FileUtil.copyFile(path, photoDir, fileName);
					Animation animation = AnimationUtils.loadAnimation(
							this, R.anim.fade_in);
					animation.setDuration(100);
					progressLayout.startAnimation(animation);
					progressLayout.setVisibility(View.VISIBLE);
					Thread uploadThread = new Thread(
							new UploadImageThread(
									this, uploadHandler,
									Integer.parseInt(RingApplication.currentUser.getUserId()),
									teacher.getTId(), path, fileName));
					uploadThread.start();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle is used only when the static field is null, as after a process restart; a
		// surviving static value wins.
		if (savedInstanceState != null && currentPhotoPath == null) {
			currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
		}
		setContentView(R.layout.activity_grid_images);

		teacher = (cn.selrivo.android.model.Teacher) getIntent()
				.getSerializableExtra("teacher");
		gridView = (GridView) findViewById(R.id.teacher_image_gridview);
		emptyText = (TextView) findViewById(R.id.false_text);
		uploadButton = (Button) findViewById(R.id.btn_upload);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.activity_title_text);
		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
		addButton = (ImageButton) findViewById(R.id.btn_reload);
		bottomBar = (RelativeLayout) findViewById(R.id.row_group_add);

		titleText.setText(teacher.getName());
		// Example: teacher id 42 gives AppConfig.imageDir + "/42/photo".
		photoDir = AppConfig.imageDir + "/" + teacher.getTId() + "/" + "photo";
		uploadHandler = new UploadResultHandler(this);
		loadHandler = new ImageListHandler(this);

		// loadImages runs before the adapter is built so RemoteImageAdapter wraps the list it just
		// created; updateEmptyState then checks that list.
		loadImages();
		updateEmptyState();
		backButton.setOnClickListener(backClickListener);
		uploadButton.setOnClickListener(uploadClickListener);
		imageAdapter = new cn.selrivo.android.adapter.RemoteImageAdapter(
				this, imageList);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		addButton.setOnClickListener(addListener);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentPhotoPath", currentPhotoPath);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GridImagesThumbnailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// imageAdapter is created in onCreate, which runs before onResume.
		imageAdapter.refresh();
		MobclickAgent.onPageStart("GridImagesThumbnailActivity");
		MobclickAgent.onResume(this);
	}
}
