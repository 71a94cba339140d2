/*
 * Shows a third-party account's profile (nickname, gender icon, location and avatar) from the
 * serialized "user" extra, and hosts the unbind flow with two password fields, dialog listeners
 * and two handlers. The avatar is cached under AppConfig.avatarDir + "/qq/". If it is not cached
 * yet, ImageDownloadTask2 downloads it while a progress bar shows; otherwise loadAvatar decodes it
 * and rounds it. Pressing back always finishes with RESULT_OK and the current untied flag, so the
 * caller can tell whether the account was unbound.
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
import cn.selrivo.android.ui.UserInfo2;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 解绑QQ账号
 */
public class QQUserInfoActivity extends Activity {

	// 头部
	private ImageButton backButton;
	private ImageView avatarImage;
	private TextView nicknameText;
	private ImageView genderImage;
	private ProgressBar avatarProgress;
	
	// 位置
	private TextView locationText;
	
	Button unbindButton, cancelButton;
	
	// 第三方用户数据
	UserInfo2 qqUser;
	
	// 密码输入框
	EditText firstEdit, secondEdit;
	
	Handler dataHandler, errorHandler;
	
	/**
	 * Recorded in onCreate from the first password field after the views are found.
	 */
	int paddingLeft;
	
	// 是否解绑
	boolean untied = false;
	
	ProgressDialog progressDialog;
	
	// 确认解绑
	View.OnClickListener unbindClickListener = new SubmitPasswordClickListener(this);
	
	// 取消解绑
	View.OnClickListener cancelClickListener = new UnbindQqClickListener(this);
	
	// 确认
	DialogInterface.OnClickListener dialogPositiveListener = new UnbindQqConfirmListener(this);
	
	// 取消
	DialogInterface.OnClickListener dialogNegativeListener = new CancelUnbindDialogListener(this);

	// 退出
	private View.OnClickListener backClickListener = new UntieAccountClickListener(this);

	// 加载头像
	private void loadAvatar(ImageView headImg, String fileUrl) {
		// Each path ends in a round bitmap: the cached file if it decodes, otherwise the bundled
		// default head image.
		File avatarFile = new File(fileUrl);
		if (avatarFile.exists() && !avatarFile.isDirectory()) {
			Bitmap avatarBitmap = BitmapFactory.decodeFile(fileUrl);
			if (null != avatarBitmap) {
				headImg.setImageBitmap(BitmapUtil.toRoundBitmap(avatarBitmap));
				
			// 本地文件读取失败
			} else {
				headImg.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.head)));
			}
		} else {
			headImg.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.head)));
		}
	}
	
	// 监听返回键
	@Override
	public void onBackPressed() {
		
		Intent intent = getIntent();
		
		Bundle b = new Bundle();
		
		// The flag is false unless something changed it during this screen, so a plain back press
		// reports that nothing was unbound.
		b.putBoolean("untied", untied);
		intent.putExtras(b);
		
		setResult(RESULT_OK, intent);
		
		finish();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qq_info_layout);
		
		// If the extra is missing or null, the null check below closes the screen.
		qqUser = (UserInfo2)getIntent().getSerializableExtra("user");
		
		// 初始化控件
		backButton = (ImageButton) findViewById(R.id.back_button);
		avatarImage = (ImageView) findViewById(R.id.avatar_image);
		nicknameText = (TextView) findViewById(R.id.nickname_text);
		genderImage = (ImageView) findViewById(R.id.gender_image);
		avatarProgress = (ProgressBar) findViewById(R.id.progress_loading);
		locationText = (TextView) findViewById(R.id.loaction_text);
		unbindButton = (Button) findViewById(R.id.untie_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		firstEdit = (EditText) findViewById(R.id.new_password);
		secondEdit = (EditText) findViewById(R.id.confirm_password);
		
		paddingLeft = firstEdit.getPaddingLeft();
		
		backButton.setOnClickListener(backClickListener);
		
		// 设置昵称
		if (null != qqUser) {
			nicknameText.setText(qqUser.getNickname());
			// Gender is matched exactly against the two strings; any other value, including null,
			// shows the neutral icon.
			if("男".equals(qqUser.getGender())) {
				genderImage.setImageResource(R.drawable.male);
			}
			else if("女".equals(qqUser.getGender())) {
				genderImage.setImageResource(R.drawable.female);
			} else {
				genderImage.setImageResource(R.drawable.nothing);
			}
		} else {
			// Returning here skips the avatar, handlers and button listeners, so none of them are
			// set up without a user.
			Toast.makeText(this, "出错啦", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// 设置位置
		String location = "";
		
		// Empty or null parts are skipped. Province A with city B gives "A B"; city B alone gives
		// " B", which trim turns into "B"; with neither part the text shows the unknown label.
		if(null != qqUser.getProvince() && !"".equals(qqUser.getProvince())) {
			location = location + qqUser.getProvince();
		}
		
		if(null != qqUser.getCity() && !"".equals(qqUser.getCity())) {
			location = location + " " + qqUser.getCity();
		}
		
		// 去除首尾可能的空格
		location = location.trim();
		
		if(location.equals("")) {
			locationText.setText("未知");
		} else {
			locationText.setText(location);
		}

		String logoName = qqUser.getFigureUrl().substring(qqUser.getFigureUrl().lastIndexOf("//") + 2);
		String logoUrl = AppConfig.avatarDir + "/qq/" + logoName;
		
		File logoFile = new File(logoUrl);

		// 本地是否已有头像
		if (!logoFile.exists()) {

			// The progress bar is shown before the task starts, and the task receives the bar so
			// it can manage it from then on.
			avatarProgress.setVisibility(View.VISIBLE);
			// 启动任务下载头像
			ImageDownloadTask2 logoDownloadTask = new ImageDownloadTask2(this,
					avatarImage, qqUser.getFigureUrl(), logoUrl, true,
					true, avatarProgress);
			// The source URL and target path are passed through the constructor, so execute
			// receives an empty argument array.
			logoDownloadTask.execute(new String[0]);

		} else {

			// 如果文件已经存在，直接加载本地即可
			loadAvatar(avatarImage, logoUrl);
			
			
		}

		// 初始化handler
		dataHandler = new SetPasswordHandler(this);
		
		// The handlers are created only once the profile is known to be present, and before the
		// buttons that start the unbind steps are enabled.
		errorHandler = new UnbindQqHandler(this);
		
		// 设置控件监听
		unbindButton.setOnClickListener(unbindClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
	}

	// 友盟统计
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QQUserInfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QQUserInfoActivity");
		MobclickAgent.onResume(this);
	}

}
