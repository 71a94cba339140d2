/*
 * Previews a local image whose absolute path arrives in the "url" extra, with confirm and cancel
 * buttons handled by listener classes built with this activity. The image is decoded at a reduced
 * size chosen by BitmapUtil.calculateSampleSize. A missing file shows a failure icon, and a file
 * that cannot be decoded shows a default logo. Pressing back returns RESULT_CANCELED with the
 * launch Intent.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.selrivo.android.R;
import cn.selrivo.android.util.BitmapUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 上传图片预览
 */
public class PreviewUploadImageActivity extends FragmentActivity {
	
	// 头部控件
	private Button cancelButton, confirmButton;
	
	// 图片预览视图
	private ImageView previewImage;
	
	// 选择图片路径
	String imagePath;
	
	// 确定上传
	private View.OnClickListener confirmClickListener = new ConfirmUploadImageListener(this);
	
	// 取消上传
	private View.OnClickListener cancelClickListener = new CancelUploadImageListener(this);
	
	// 加载预览图
	private void loadPreviewImage(ImageView ring_logo, String fileUrl) {
		// If the "url" extra is absent, fileUrl is null and the File constructor throws
		// NullPointerException.
		File imageFile = new File(fileUrl);
		// 本地文件已经存在
		if (imageFile.exists() && !imageFile.isDirectory()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			/*
			 * inSampleSize： 缩放比例
			 */
			options.inSampleSize = BitmapUtil.calculateSampleSize(fileUrl);

			Bitmap bm = BitmapFactory.decodeFile(fileUrl, options);
			// decodeFile returns null when the file is not a decodable image.
			if (null != bm) {

				ring_logo.setImageBitmap(bm);

			} else {
				// 使用默认图像
				ring_logo.setImageDrawable(getResources().getDrawable(R.drawable.defaultlogo));
			}
			
		} else {
			// The path is missing or is a directory, which gets a different icon from the
			// undecodable case.
			ring_logo.setImageDrawable(getResources().getDrawable(R.drawable.iconfailed));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_upload_image);
		
		previewImage = (ImageView) findViewById(R.id.preview_image);
		cancelButton = (Button) findViewById(R.id.head_back_button);
		confirmButton = (Button) findViewById(R.id.confirm_send_button);
		
		// 获取需要预览的图片存储绝对路径
		Intent intent = getIntent();
		// The path is kept in a package-visible field so the confirm and cancel listeners can read
		// it.
		imagePath = intent.getStringExtra("url");
		
		// 加载预览图片
		loadPreviewImage(previewImage, imagePath);
		
		// 添加监听事件
		cancelButton.setOnClickListener(cancelClickListener);
		confirmButton.setOnClickListener(confirmClickListener);
	}
	
	// 点击返回键结束此Activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key code is read from the event rather than from the parameter; the two carry the
		// same key.
		int keyAction = event.getAction();
		int keyCode1 = event.getKeyCode();
		if (keyAction == KeyEvent.ACTION_DOWN && keyCode1 == KeyEvent.KEYCODE_BACK) {
			// Hands the launch Intent back unchanged as the result data.
			setResult(Activity.RESULT_CANCELED, this.getIntent());
			finish();
		}
		// The super call still runs after finish(), so the default back handling also takes place.
		return super.onKeyDown(keyCode, event);
	}
	
	// 友盟统计
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
