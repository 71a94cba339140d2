/*
 * Profile-editing screen. It shows the current user's avatar, gender, nickname, school, major and
 * Weibo/QQ binding state, all read from RingApplication.currentUser. onCreate binds the views and
 * loads the avatar from disk, or starts a download when the file is absent. It also checks saved
 * Weibo and QQ tokens to decide whether to fetch account info or leave the row clickable for
 * binding. Child screens report back through onActivityResult: a method picker leads to the
 * gallery or the camera, both feed cropImage, and the crop result goes to saveCroppedPhoto, which
 * writes a PNG and starts an upload. cameraPhotoPath survives recreation through
 * onSaveInstanceState, so a camera result can still find its file.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.ImageDownloadTask2;
import cn.selrivo.android.network.UploadUserImageThread;
import cn.selrivo.android.ui.UserInfo2;
import cn.selrivo.android.weibo.UserShowApi;
import cn.selrivo.android.weibo.WeiboSessionStore;
import cn.selrivo.android.weibo.WeiboUser;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.android.util.TimeUtil;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class ModifyInfoActivity extends Activity {

	private ImageButton backButton;
	private RelativeLayout avatarLayout, genderLayout, birthdayLayout,
			locationLayout, signatureLayout;
	Button confirmButton, maleButton, femaleButton;
	EditText nicknameEdit;
	ImageView avatarView;
	TextView schoolText, majorText;
	SharedPreferences prefs;

	/**
	 * True when onCreate finds the stored gender equal to "男", otherwise false.
	 */
	boolean isMale;
	/**
	 * Set just before the camera is launched with request code 2, and read when that result
	 * returns. It is written to and restored from the instance state so it outlives recreation of
	 * the activity.
	 */
	private String cameraPhotoPath;
	private View.OnClickListener avatarClickListener = new AvatarClickListener(
			this);

	Handler infoHandler, avatarHandler, qqBindHandler;
	private Handler uploadHandler;

	private View.OnClickListener qqUserInfoClickListener = new QqUserInfoClickListener(
			this);
	View.OnClickListener qqUnbindListener = new QqLoginClickListener2(this);
	View.OnClickListener weiboBindListener = new WeiboBindClickListener(this);
	View.OnClickListener maleClickListener = new SwitchTabOnListener(this);
	View.OnClickListener femaleClickListener = new SwitchTabOffListener(this);
	private View.OnClickListener backClickListener = new CloseInfoActivityListener(
			this);
	private View.OnClickListener signatureClickListener = new EmailClickListener(
			this);

	SsoHandler ssoHandler;

	View.OnClickListener confirmClickListener = new SaveInfoClickListener(this);
	private View.OnClickListener locationClickListener = new PhoneClickListener(
			this);
	private View.OnClickListener birthdayClickListener = new OpenPasswordClickListener(
			this);
	private View.OnClickListener genderClickListener = new OpenMajorClickListener(
			this);
	private View.OnClickListener nicknameClickListener = new OpenSchoolRegionClickListener(
			this);
	TextView weiboStatusText, qqStatusText;
	RelativeLayout weiboLayout, qqLayout; // 整个微博绑定、QQ绑定布局的父布局

	WeiboUser weiboShareHelper;
	UserInfo2 qqShareHelper;
	Oauth2AccessToken weiboToken;
	WeiboAuth weiboAuth;
	public IUiListener qqListener = new QqBindListener(this);
	ProgressBar progressBar;

	// 微博回调监听器
	RequestListener weiboRequestListener = new UserInfoLoadListener(this);

	/**
	 * Routes every child-activity result by its request code; the codes are the ones this class
	 * passes to startActivityForResult, plus those of screens it opens through its listeners.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);

		// sso 授权回调
		if (ssoHandler != null) {
			// Forwarded before the resultCode check, so the Weibo SSO flow also sees cancelled or
			// failed results.
			ssoHandler.authorizeCallBack(requestCode, resultCode,
					imageReturnIntent);
		}

		// Apart from the SSO forwarding above, any result other than RESULT_OK is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Gallery pick: the chosen image URI is sent straight to the cropper.
			case 1:
				Uri originalUri = imageReturnIntent.getData();
				cropImage(originalUri);
				break;
			// Camera capture: the photo was written to cameraPhotoPath through EXTRA_OUTPUT, so
			// the file path is used rather than the returned intent's data.
			case 2:
				Uri tempUri = Uri.fromFile(new File(cameraPhotoPath));
				cropImage(tempUri);
				break;
			// Result of the avatar-method picker: methodType 1 (the default) opens the gallery as
			// request 1, 2 opens the camera as request 2, and any other value does nothing.
			case 101:
				int methodType = imageReturnIntent.getIntExtra("methodType", 1);
				switch (methodType) {
				case 1:// 从本地选择照片
					Intent i = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i, 1);
					break;
				case 2:// 拍照
					Intent i2 = new Intent();
					i2.setAction("android.media.action.IMAGE_CAPTURE");
					i2.addCategory("android.intent.category.DEFAULT");
					// The camera directory is created first so the capture app has somewhere to
					// write the output file.
					File f = new File(AppConfig.storageRoot + "/DCIM/Camera");
					if (!f.exists()) { // 不存在的话，创建
						f.mkdirs();
					}
					// The timestamp in the file name gives each capture its own file under
					// DCIM/Camera.
					cameraPhotoPath = AppConfig.storageRoot + "/DCIM/Camera/IMG_"
							+ TimeUtil.getTimestamp() + ".jpg";
					Uri uri = Uri.fromFile(new File(cameraPhotoPath));
					i2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(i2, 2);
					break;
				default:
					break;
				}
				break;
			// Crop finished; the cropped Bitmap travels inline in the result extras.
			case 808:
				saveCroppedPhoto(imageReturnIntent);
				break;
			// The school and major values are only shown on screen here.
			case 600:
				String s = imageReturnIntent.getStringExtra("school");
				schoolText.setText(s);
				break;
			case 601:
				String m = imageReturnIntent.getStringExtra("major");
				majorText.setText(m);
				break;
			// Weibo unbinding confirmed: the row goes back to the bind listener, and the stored
			// session and the user's Weibo token and uid are cleared so that onCreate later takes
			// the unbound branch.
			case 602:
				if (imageReturnIntent.getBooleanExtra("untied", false)) {
					weiboStatusText.setText("未绑定");
					weiboLayout.setOnClickListener(weiboBindListener);
					WeiboSessionStore.clearAccessToken(this);
					RingApplication.currentUser.setWeiboToken("");
					RingApplication.currentUser.setWeiboUid("");
				}
				break;
			// QQ unbinding confirmed: every key in "raying_qq_preferences" is cleared, the QQ keys
			// in "raying_preferences" are blanked, and the shared static Tencent instance in
			// LoginActivity is logged out.
			case 603:
				if (imageReturnIntent.getBooleanExtra("untied", false)) {
					qqStatusText.setText("未绑定");
					RingApplication.currentUser.setQqOpenId("");
					RingApplication.currentUser.setQqToken("");
					SharedPreferences qqPrefs = getSharedPreferences(
							"raying_qq_preferences", Context.MODE_APPEND);
					SharedPreferences.Editor qqEditor = qqPrefs.edit();
					qqEditor.clear();
					qqEditor.commit();

					SharedPreferences prefs = getSharedPreferences(
							"raying_preferences", Context.MODE_APPEND);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("qq_open_uid", "");
					editor.putString("qq_token", "");
					editor.commit();

					qqLayout.setOnClickListener(qqUnbindListener);
					LoginActivity.tencent.logout(this);
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Reads the Bitmap that the crop returned inline under "data", because cropImage sets
	 * return-data. It writes the Bitmap as a PNG and then uploads it on a background thread,
	 * reporting to uploadHandler. With user id "42" and timestamp T the file is
	 * <appDir>/images/user_photos/42/42_T.png. If the result has no extras, nothing is written
	 * and the progress bar stays hidden. A non-numeric user id makes parseInt throw.
	 */
	private void saveCroppedPhoto(Intent imageReturnIntent) {
		Bundle extras = imageReturnIntent.getExtras();
		if (extras != null) {
			// The id goes through parseInt, so "042" yields a name starting "42_". A non-numeric
			// id throws before any file is touched.
			String name = Integer.parseInt(RingApplication.currentUser.getUserId())
					+ "_" + TimeUtil.getTimestamp() + ".png";
			Bitmap photo = extras.getParcelable("data");
			File tempDirectory = new File(AppConfig.appDir
					+ "/images/user_photos/"
					+ Integer.parseInt(RingApplication.currentUser.getUserId()));
			// If a plain file occupies the directory path, it is deleted and the directory created
			// in its place.
			if (!tempDirectory.exists()) {
				// 创建文件夹用于存放下载的上传的图片缓存
				tempDirectory.mkdirs();
			} else if (!tempDirectory.isDirectory()) {
				// 创建文件夹用于存放下载的上传的图片缓存
				tempDirectory.delete(); // 删除文件
				tempDirectory.mkdirs();
			}
			File file = new File(AppConfig.appDir
					+ "/images/user_photos/"
					+ Integer.parseInt(RingApplication.currentUser.getUserId()) + "/"
					+ name);
			// Write errors are only printed; the progress bar and the upload thread below still
			// start.
			try {
				FileOutputStream out = new FileOutputStream(file);
				photo.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			progressBar.setVisibility(View.VISIBLE);
			// The upload thread gets the numeric user id, the full path of the PNG just written
			// and its bare file name. It reports to uploadHandler, which onCreate assigns.
			new Thread(new UploadUserImageThread(ModifyInfoActivity.this,
					uploadHandler, Integer.parseInt(RingApplication.currentUser
							.getUserId()), AppConfig.appDir
							+ "/images/user_photos/"
							+ Integer
									.parseInt(RingApplication.currentUser.getUserId())
							+ "/" + name, name)).start();
		}
	}

	/**
	 * Asks the system crop activity for a square 150x150 crop of the given image. Because
	 * return-data is true, the Bitmap comes back under "data" with request code 808, which
	 * onActivityResult hands to saveCroppedPhoto.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 808);
	}

	/**
	 * Stores a QQ login result only when access_token, expires_in and openid are all non-empty.
	 * expires_in is in seconds and becomes an absolute epoch-millisecond expiry: "7776000" at time
	 * N gives N + 7776000000. That value is set on the shared Tencent instance and saved as
	 * qq_expires_in, which onCreate later turns back into remaining seconds. Any exception, such
	 * as a missing key or a non-numeric expiry, is swallowed and nothing is saved.
	 */
	public void saveQqToken(JSONObject object) {
		try {
			String token = object.getString("access_token");
			String expires = object.getString("expires_in");
			String openID = object.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openID)) {
				String expiresTimeStamp = ""
						+ (System.currentTimeMillis() + Long.parseLong(expires)
								* 1000L);

				LoginActivity.tencent
						.setAccessToken(token, expiresTimeStamp + "");
				LoginActivity.tencent.setOpenId(openID);

				SharedPreferences prefs = getSharedPreferences(
						"raying_qq_preferences", Context.MODE_APPEND);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("qq_token", token);
				editor.putString("qq_open_uid", openID);
				editor.putString("qq_expires_in", expiresTimeStamp);
				editor.commit();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output path after recreation, so that a request-2 result can still
		// locate the captured file.
		if (savedInstanceState != null && cameraPhotoPath == null) {
			cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
		}
		// Per-user preferences file, named after the current user id.
		prefs = getSharedPreferences(RingApplication.currentUser.getUserId(),
				Context.MODE_PRIVATE);
		setContentView(R.layout.modify_info_activity);
		backButton = (ImageButton) findViewById(R.id.back_button);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		maleButton = (Button) findViewById(R.id.male_button);
		femaleButton = (Button) findViewById(R.id.female_button);
		nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
		avatarLayout = (RelativeLayout) findViewById(R.id.avatar_layout);
		genderLayout = (RelativeLayout) findViewById(R.id.gender_layout);
		birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
		locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
		signatureLayout = (RelativeLayout) findViewById(R.id.signature_layout);
		avatarView = (ImageView) findViewById(R.id.avatar_view);
		majorText = (TextView) findViewById(R.id.major_text);
		schoolText = (TextView) findViewById(R.id.school_text);
		progressBar = (ProgressBar) findViewById(R.id.all_cha_progress);
		weiboLayout = (RelativeLayout) findViewById(R.id.weibo_layout);
		qqLayout = (RelativeLayout) findViewById(R.id.qq_layout);
		weiboStatusText = (TextView) findViewById(R.id.weibo_status_text);
		qqStatusText = (TextView) findViewById(R.id.qq_status_text);

		backButton.setOnClickListener(backClickListener);

		// The remote URL and the local path share the user's avatar path as suffix. A download
		// therefore lands where the exists() check finds it on the next start.
		String imageUrl = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + RingApplication.currentUser.getAvatarPath();
		String path = AppConfig.appDir + RingApplication.currentUser.getAvatarPath();
		File file = new File(path); // 判断图片是否已经存在，存在的话就不重新下载了
		if (!file.exists()) { // 头像还不存在，从服务器下载
			new ImageDownloadTask2(this, avatarView, imageUrl, path, true)
					.execute();
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Sample size from BitmapUtil downsamples large files while decoding.
			options.inSampleSize = BitmapUtil
					.calculateSampleSize(path);

			Bitmap bitmap;
			bitmap = BitmapFactory.decodeFile(path, options);
			// A file that fails to decode falls back to the bundled default avatar, drawn round
			// like the real one.
			if (bitmap != null) {
				avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
			} else {
				avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.i_default_avatar_2)));
			}
		}

		// The selected gender's button loses its listener, so only the other button can be tapped
		// to switch.
		if (RingApplication.currentUser.getGender().equals("男")) {
			maleButton.setBackgroundResource(R.drawable.i_button_gender_on);
			maleButton.setOnClickListener(null);
			femaleButton.setBackgroundResource(R.drawable.i_button_gender_off);
			femaleButton.setOnClickListener(femaleClickListener);
			isMale = true;
		} else {
			maleButton.setBackgroundResource(R.drawable.i_button_gender_off);
			maleButton.setOnClickListener(maleClickListener);
			femaleButton.setBackgroundResource(R.drawable.i_button_gender_on);
			femaleButton.setOnClickListener(null);
			isMale = false;
		}
		nicknameEdit.setText(RingApplication.currentUser.getUserName());
		// The literal string "null" is treated the same as a missing value and shown as "暂无".
		schoolText
				.setText((RingApplication.currentUser.getUniversity() == null || "null".equals(RingApplication.currentUser
						.getUniversity())) ? "暂无" : RingApplication.currentUser.getUniversity());
		majorText.setText((RingApplication.currentUser.getMajor() == null || "null"
				.equals(RingApplication.currentUser.getMajor())) ? "暂无"
				: RingApplication.currentUser.getMajor());
		avatarHandler = new WeiboBindHandler(this);
		qqBindHandler = new QqBindHandler(this);
		weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		// Weibo row: with no token it offers binding. With a valid stored session it fetches the
		// profile for the numeric weiboUid into weiboRequestListener. Otherwise it shows a
		// re-verify prompt.
		if (RingApplication.currentUser.getWeiboToken() == null
				|| "".equals(RingApplication.currentUser.getWeiboToken())) { // 如果没有绑定
			weiboLayout.setOnClickListener(weiboBindListener);
		} else {
			if (WeiboSessionStore.readAccessToken(this) != null
					&& WeiboSessionStore.readAccessToken(this).isSessionValid()) {
				new UserShowApi(WeiboSessionStore.readAccessToken(this)).showUser(
						Long.parseLong(RingApplication.currentUser.getWeiboUid()),
						weiboRequestListener);
			} else {
				weiboStatusText.setText("已绑定，但本地信息不全，点击验证");
				weiboLayout.setOnClickListener(weiboBindListener);
			}
		}
		// QQ row: an empty open id leaves the row clickable for binding. Otherwise the saved QQ
		// preferences decide whether the profile can be fetched.
		if (RingApplication.currentUser.getQqOpenId() == null
				|| "".equals(RingApplication.currentUser.getQqOpenId())) { // 如果没有绑定QQ
			qqLayout.setOnClickListener(qqUnbindListener);
		} else {
			// 初始化QQ互联
			SharedPreferences qprefs = getSharedPreferences(
					"raying_qq_preferences", Context.MODE_APPEND);
			if (!"".equals(qprefs.getString("qq_token", ""))) {
				// If the shared Tencent instance already holds a token, the user info is requested
				// right away.
				if (LoginActivity.tencent != null
						&& LoginActivity.tencent.getAccessToken() != null) { // 如果现在已经登录，直接获取用户信息
					UserInfo userInfo = new UserInfo(ModifyInfoActivity.this,
							LoginActivity.tencent.getQQToken());
					if (LoginActivity.checkQqLogin(ModifyInfoActivity.this))
						userInfo.getUserInfo(new QqUserInfoListener2(this, this,
								"get_simple_userinfo"));
				} else { // 如果还未登录，需要获取accesstoken

					// Otherwise a fresh shared Tencent instance is built from the saved token and
					// expiry.
					LoginActivity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
							ModifyInfoActivity.this);
					// Remaining lifetime in seconds is the stored absolute expiry minus now. A
					// stored value 90000 ms ahead gives 90. A missing key defaults to now and
					// gives 0, which counts as expired.
					long expires = ((Long.parseLong(qprefs.getString(
							"qq_expires_in",
							System.currentTimeMillis() + ""))) - System
							.currentTimeMillis()) / 1000;
					if (expires <= 0) {
						Toast.makeText(ModifyInfoActivity.this, "qq已过期，需重新登录",
								Toast.LENGTH_SHORT).show();
						qqStatusText.setText("qq已过期，需重新绑定");
						qqLayout.setOnClickListener(qqUnbindListener);
					} else { // 没过期
						// The saved open id and token are used, with the user's QQ open id as the
						// default for both keys.
						LoginActivity.tencent.setOpenId(qprefs.getString(
								"qq_open_uid", RingApplication.currentUser.getQqOpenId()));
						LoginActivity.tencent
								.setAccessToken(
										qprefs.getString("qq_token",
												RingApplication.currentUser
														.getQqOpenId()), expires + "");

						UserInfo userInfo = new UserInfo(ModifyInfoActivity.this,
								LoginActivity.tencent.getQQToken());
						if (LoginActivity.checkQqLogin(ModifyInfoActivity.this))
							userInfo.getUserInfo(new QqUserInfoListener2(this,
									this, "get_simple_userinfo"));
					}
				}
			} else {
				qqStatusText.setText("已绑定，但本地信息不全，点击验证");
				qqLayout.setOnClickListener(qqUnbindListener);
			}
		}

		// uploadHandler must exist before any crop result reaches saveCroppedPhoto, which passes
		// it to the upload thread.
		infoHandler = new ModifyInfoResultHandler(this);
		uploadHandler = new AvatarUploadHandler(this);
		avatarLayout.setOnClickListener(nicknameClickListener);
		genderLayout.setOnClickListener(genderClickListener);
		birthdayLayout.setOnClickListener(birthdayClickListener);
		locationLayout.setOnClickListener(locationClickListener);
		signatureLayout.setOnClickListener(signatureClickListener);
		confirmButton.setOnClickListener(confirmClickListener);
		avatarView.setOnClickListener(avatarClickListener);
	}

	/**
	 * Saves the pending camera output path so that the capture can still be found after the
	 * activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraPhotoPath", cameraPhotoPath);
	}

	/**
	 * Page-end and pause analytics calls, paired with the start calls in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ModifyInfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ModifyInfoActivity");
		MobclickAgent.onResume(this);
	}
}
