/*
 * Collects a proposed teacher's details in a form whose listeners are separate classes that read
 * and write the package-visible fields here. The photo path runs through onActivityResult. The
 * chooser dialog replies to request 101, which starts a gallery pick (request 1) or a camera
 * capture (request 2) into the file named by cameraPhotoPath. Both replies end in showPhoto, which
 * decodes a down-sampled bitmap and records selectedPhotoPath only when decoding succeeds.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import cn.selrivo.android.R;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.TimeUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Form for proposing a new teacher: name, phone, e-mail, school and college, title, supervisor
 * type, introduction and an optional photo. The server reviews the entry before it is listed.
 */
public class AddTeacherActivity extends Activity {

	EditText nameInput, phoneInput, emailInput, remarkInput;
	Spinner regionSpinner, schoolSpinner, collegeSpinner;
	RadioGroup genderGroup, typeGroup;
	View photoHint;
	ImageView photoView;
	/**
	 * Stays null until showPhoto decodes a bitmap, and changes only on a successful decode, so an
	 * unreadable pick keeps the earlier path.
	 */
	String selectedPhotoPath;
	int photoViewPaddingLeft;
	View backButton;
	private Button submitButton;
	/**
	 * Set just before the camera starts; the capture result is read from this path, not from the
	 * returned intent.
	 */
	private String cameraPhotoPath;
	ProgressDialog progressDialog;
	Handler handler;

	View.OnClickListener backClickListener = new AddTeacherBackListener2(this);
	DialogInterface.OnClickListener discardOkListener = new AddTeacherDialogOkListener(this);
	DialogInterface.OnClickListener discardCancelListener = new AddTeacherDismissDialogListener(this);
	DialogInterface.OnKeyListener keyListener = new AddTeacherBackKeyListener(this);
	private View.OnClickListener photoClickListener = new SelectImageMethodClickListener(this);
	private View.OnClickListener clearImageListener = new AddTeacherClearImageListener(this);
	private View.OnClickListener submitClickListener = new SubmitTeacherClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_teacher);
		backButton = findViewById(R.id.top_bar_back_button);
		submitButton = (Button) findViewById(R.id.add_teacher_submit);
		photoView = (ImageView) findViewById(R.id.add_teacher_photo);
		photoHint = findViewById(R.id.add_teacher_photo_hint);
		nameInput = (EditText) findViewById(R.id.add_teacher_name);
		phoneInput = (EditText) findViewById(R.id.add_teacher_phone);
		emailInput = (EditText) findViewById(R.id.add_teacher_email);
		remarkInput = (EditText) findViewById(R.id.add_teacher_intro);
		regionSpinner = (Spinner) findViewById(R.id.add_teacher_region);
		schoolSpinner = (Spinner) findViewById(R.id.add_teacher_school);
		collegeSpinner = (Spinner) findViewById(R.id.add_teacher_college);
		genderGroup = (RadioGroup) findViewById(R.id.add_teacher_degree);
		typeGroup = (RadioGroup) findViewById(R.id.add_teacher_property);
		// Swapping an input's background drops its padding, so the listeners put this value back.
		photoViewPaddingLeft = nameInput.getPaddingLeft();
		handler = new AddTeacherHandler(this);

		// School and college start with a single placeholder entry each; selections in region and
		// school are handled by the two listeners set next.
		schoolSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.self_def_spinner,
				new String[] { "请选择学校" }));
		collegeSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.self_def_spinner,
				new String[] { "请选择学院" }));
		regionSpinner.setOnItemSelectedListener(new AddTeacherSchoolSelectedListener(this));
		schoolSpinner.setOnItemSelectedListener(new AddTeacherSpinnerListener(this));
		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(submitClickListener);
		photoView.setOnClickListener(photoClickListener);
		photoHint.setOnClickListener(clearImageListener);
	}

	/**
	 * 101 is the source chooser (1 gallery, 2 camera); 1 and 2 bring the chosen photo back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser, gallery or camera leaves the form as it was, and the returned
		// intent is never touched in that case.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 101:
			// A reply without "methodType" falls back to 1 and opens the gallery.
			switch (data.getIntExtra("methodType", 1)) {
			case 1:
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
				break;
			case 2:
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// The directory is created first so the camera app has somewhere to write the file
				// named below.
				File dir = new File(AppConfig.storageRoot + "/DCIM/Camera");
				if (!dir.exists())
					dir.mkdirs();
				// The timestamp keeps each capture under its own name, as IMG_<stamp>.jpg under
				// DCIM/Camera.
				cameraPhotoPath = AppConfig.storageRoot + "/DCIM/Camera/IMG_" + TimeUtil.getTimeStamp() + ".jpg";
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
				startActivityForResult(intent, 2);
				break;
			default:
				break;
			}
			break;
		case 1:
			// The gallery returns a content URI; this query turns it into a file path from the
			// DATA column, because showPhoto decodes by path. With no row, nothing is shown.
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					showPhoto(cursor.getString(0));
				cursor.close();
			}
			break;
		case 2:
			showPhoto(cameraPhotoPath);
			break;
		default:
			break;
		}
	}

	private void showPhoto(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// An inSampleSize of n decodes about 1/n of each side, so 4 turns a 4000x3000 photo into
		// 1000x750.
		opts.inSampleSize = BitmapUtil.calculateSampleSize(path);
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		// decodeFile gives null for a missing or non-image file, and then the field, the image and
		// the hint are all left unchanged.
		if (bitmap != null) {
			selectedPhotoPath = path;
			photoView.setImageBitmap(bitmap);
			// The hint view carries clearImageListener, so making it visible offers a way to
			// remove the photo.
			photoHint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends this screen's analytics page; it pairs with onPageStart in onResume.
		MobclickAgent.onPageEnd("AddTeacherActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AddTeacherActivity");
		MobclickAgent.onResume(this);
	}
}
