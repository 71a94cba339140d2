package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import cn.selrivo.android.R;

/**
 * Asks where a photo comes from. The caller gets RESULT_OK with "methodType" 1 (gallery) or 2
 * (camera); back or a touch outside cancels.
 */
public class SelectImageMethodDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_image_method);
		Button cameraButton = (Button) findViewById(R.id.select_method_camera);
		Button galleryButton = (Button) findViewById(R.id.select_method_gallery);
		cameraButton.setOnClickListener(new SelectCameraMethodClickListener(this));
		galleryButton.setOnClickListener(new SelectGalleryMethodClickListener(this));
	}
}
