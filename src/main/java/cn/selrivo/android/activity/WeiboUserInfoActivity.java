/*
 * Shows the profile of the Weibo user passed in the "user" Intent extra: name, follower and
 * following counts, gender icon, description and a round-cropped avatar cached under
 * AppConfig.avatarDir. The untie and cancel buttons, the dialog listeners and the two handlers are
 * classes built with this activity. They share its fields, such as the edit texts, the progress
 * dialog and the untied flag. Leaving with the back key returns RESULT_OK carrying that flag.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.network.ImageDownloadTask2;
import cn.selrivo.android.weibo.WeiboUser;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class WeiboUserInfoActivity extends Activity {

	WeiboUser user;
	private ImageButton backButton;
	private TextView nameText;
	private ImageView avatarImage;
	private TextView fansText;
	private TextView followText;
	private TextView introText;
	private ImageView genderImage;
	private ProgressBar loadingBar;
	Button untieButton;
	Button cancelButton;
	/**
	 * Sent back to the caller as the "untied" extra; it starts false.
	 */
	boolean untied = false;
	EditText passwordEditText;
	EditText codeEditText;
	Handler handler;
	Handler secondHandler;
	ProgressDialog progressDialog;
	/**
	 * Left padding of the password field, recorded once in onCreate.
	 */
	int paddingLeft;

	View.OnClickListener untieClickListener = new PasswordSubmitClickListener2(
			this);
	View.OnClickListener cancelClickListener = new UnbindClickListener(this);

	DialogInterface.OnClickListener untieDialogListener = new UnbindConfirmListener(
			this);

	DialogInterface.OnClickListener cancelDialogListener = new DialogDismissListener(
			this);

	private View.OnClickListener backClickListener = new UntieResultClickListener(
			this);

	/**
	 * A file that is missing, is a directory or does not decode gives the round default photo
	 * instead of the avatar.
	 */
	private void loadImage(ImageView imageview, String path) {
		File file = new File(path);
		if (file.exists() && !file.isDirectory()) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);// 原图
			if (bitmap != null) {
				imageview.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
			} else {
				imageview.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.teacher_photo_default_man)));
			}
		} else {
			imageview.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapFactory
					.decodeResource(getResources(), R.drawable.teacher_photo_default_man)));
		}
	}

	/**
	 * The launching Intent is reused as the result, so its original extras go back too, with
	 * "untied" added. The code is RESULT_OK whether or not anything was unbound.
	 */
	public void onBackPressed() {
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("untied", untied);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_user_info);
		user = (WeiboUser) getIntent().getSerializableExtra("user");

		backButton = (ImageButton) findViewById(R.id.title_ib_return);
		avatarImage = (ImageView) findViewById(R.id.weibo_user_avatar_image);
		nameText = (TextView) findViewById(R.id.weibo_title_text);
		fansText = (TextView) findViewById(R.id.weibo_user_fans_text);
		followText = (TextView) findViewById(R.id.weibo_user_follow_text);
		genderImage = (ImageView) findViewById(R.id.weibo_title_image);
		loadingBar = (ProgressBar) findViewById(R.id.right_action_progress_bar);
		introText = (TextView) findViewById(R.id.login_text_view);

		untieButton = (Button) findViewById(R.id.weibo_untie_button);
		cancelButton = (Button) findViewById(R.id.weibo_cancel_button);

		passwordEditText = (EditText) findViewById(R.id.password_edit_text);
		codeEditText = (EditText) findViewById(R.id.weibo_password_hidden_edittext);
		paddingLeft = passwordEditText.getPaddingLeft();

		backButton.setOnClickListener(backClickListener);
		// With no user, a toast is shown and onCreate returns early after setting only the back
		// listener. The untie and cancel buttons then have no listeners, and both handlers stay
		// null.
		if (user != null) {
			nameText.setText(user.screenName);

			fansText.setText("粉丝 " + user.followersCount);
			followText.setText("关注 " + user.followingCount);
			// "m" and "f" pick the male and female icons; any other value, null included, gets the
			// unknown icon.
			if ("m".equals(user.gender)) {
				genderImage.setImageResource(R.drawable.qq_male_icon_light);
			} else if ("f".equals(user.gender)) {
				genderImage.setImageResource(R.drawable.qq_female_icon_light);
			} else {
				genderImage.setImageResource(R.drawable.qq_unknown_icon_light);
			}

		} else {
			Toast.makeText(this, "出错啦", Toast.LENGTH_SHORT).show();
			return;
		}
		if (user.description == null || "".equals(user.description)) {
			introText.setText("暂无介绍");
		} else {
			introText.setText(user.description);
		}

		String imgName = user.avatarUrl.substring(user.avatarUrl.lastIndexOf("//") + 2);

		String path = AppConfig.avatarDir + "/weibo/" + imgName;
		File file = new File(path);
		// Only exists() is checked here; loadImage itself falls back to the default photo for a
		// directory.
		if (file.exists()) {
			loadImage(avatarImage, path);
		} else {
			loadingBar.setVisibility(View.VISIBLE);
			// The task gets both the remote URL and the cache path, so the next visit finds the
			// file; the loading bar is made visible here and passed to the task.
			ImageDownloadTask2 imageDownloadTask = new ImageDownloadTask2(this,
					avatarImage, user.avatarUrl, path, true, true, loadingBar);
			imageDownloadTask.execute();
		}

		handler = new PasswordSetHandler(this);
		secondHandler = new UnbindResultHandler(this);

		untieButton.setOnClickListener(untieClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WeiboUserInfoActivity");
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WeiboUserInfoActivity");
		MobclickAgent.onResume(this);
	}
}
