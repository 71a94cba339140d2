/*
 * Drives the account and settings page. onCreateView binds each row and button to a listener
 * object that holds this fragment, opens the per-user or shared preferences, creates two handlers
 * and starts a CheckUpdateThread that reports to userInfoHandler. onResume fills the avatar and
 * account fields once per instance after login, and refreshes the unread-notification badge on
 * each resume. onActivityResult either forwards a request to the host through messageHandler or
 * redraws account fields after an edit. showUpdateDialog opens a progress dialog and runs
 * DownloadRunnable on a new thread, and installApk opens the package saved under appDir.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.database.LocalDatabaseTools;
import cn.selrivo.android.network.CheckUpdateThread;
import cn.selrivo.android.network.ImageDownloadTask2;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.ServerConfig;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 设置界面Fragment
 */
public class SettingFragment extends Fragment {
	Context context;
	/**
	 * This is the per-user file when logged in and the shared file otherwise. loadPreferences
	 * chooses it once, in onCreateView.
	 */
	SharedPreferences preferences;
	private Activity activity;
	
	//手机界面控件
	private Button logoutButton;
	RelativeLayout registerLayout, loginLayout;
	private ImageView avatarView, bannerView;
	private RelativeLayout accountLayout, aboutLayout, feedbackLayout,
		noticeLayout, shareLayout, updateLayout, cacheLayout;
	private RelativeLayout avatarLayout, nameLayout;
	private TextView nameText, schoolText,cityText,emailText, versionText,
		messageCountText, ratingText;
	private ImageView genderView;
	LinearLayout contentLayout;
	Button quitButton;
	TextView cacheText;
	
	//数据相关
	String avatarPath = "";
	String localAvatarPath = "";
	/**
	 * Guards the one-time fill of account info in onResume. After it turns false, later resumes
	 * only refresh the badge.
	 */
	boolean firstResume = true;
	
	//数据交互相关
	private Handler messageHandler;
	/**
	 * userInfoHandler is an UpdateCheckHandler given to CheckUpdateThread, and handler is a
	 * SettingHandler. initHandlers creates both.
	 */
	Handler userInfoHandler, handler;
    
    //版本更新相关
	private Dialog updateDialog;
	ProgressBar progressBar;
	int progress;
	private Thread updateThread;
	/**
	 * Gates the avatar log lines in onResume.
	 */
	private boolean debug = true;
	/**
	 * Reset to false each time startUpdateThread launches a download thread.
	 */
	boolean updating = false;
	/**
	 * Base of the update download address. onResume rebuilds it from ServerConfig on every resume,
	 * so it follows the current ip and port.
	 */
	String downloadUrl = "http://" + ServerConfig.ip + ServerConfig.port + "/download/App-v";
	DialogInterface.OnClickListener exitConfirmListener = new UpdateUrlListener(this);
	private Runnable updateRunnable = new DownloadRunnable(this);
	DialogInterface.OnClickListener updateCancelListener = new RetryUpdateListener(this);
	
	//加载提示相关
	ProgressDialog loadingDialog;
	
	public SettingFragment() {
		
	}
	
	/**
	 * messageHandler comes from the host activity and is the only channel onActivityResult uses to
	 * reach it. The no-argument constructor leaves it and activity null.
	 */
	@SuppressLint("ValidFragment")
	public SettingFragment(Context context, MainActivity activity,
			Handler handler) {
		this.context = context;
		this.activity = activity;
		this.messageHandler = handler;
	}
	
	/**
	 * Downloads into avatarView and saves to localPath, passing the same true flag as the avatar
	 * download in onActivityResult.
	 */
	private void downloadAvatar(String url, String localPath) {
		new ImageDownloadTask2(context, avatarView, url, localPath, true).
			execute();
	}
	
	/* 加载shared preferences */
    private void loadPreferences() {
    	// Logged-in users get a preferences file named by their user id, and everyone else shares
    	// raying_preferences.
    	if(RingApplication.loggedIn) {
    		preferences = context.getSharedPreferences(RingApplication.currentUser.getUserId(),
    				Context.MODE_PRIVATE);
    	} else {
    		preferences = context.getSharedPreferences("raying_preferences", 
    				Context.MODE_PRIVATE);
    	}
    }
    
    private void initHandlers() {
    	handler = new SettingHandler(this);
    	userInfoHandler = new UpdateCheckHandler(this);
    }
    
    /**
     * Inflates the progress layout and stores progressBar before startUpdateThread runs, so the
     * field is already set when the DownloadRunnable starts.
     */
    final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		View view = LayoutInflater.from(context).inflate(R.layout.update_progress,
				null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		builder.setView(view);
		builder.setNegativeButton("取消", new CancelDownloadListener(this));
		updateDialog = builder.create();
		updateDialog.show();
		startUpdateThread();
	}
    
	private void startUpdateThread() {
		updating = false;
		updateThread = new Thread(updateRunnable);
		updateThread.start();
	}
	
	/* 弹出安装APK文件界面 */
	final void installApk() {
		// Acts only when the APK exists at appDir + "/zhaodaoshi.apk"; otherwise it does nothing.
		File apkFile = new File(AppConfig.appDir + "/zhaodaoshi.apk");
		if (apkFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}
	
	private void initLoadingDialog() {
		// The dialog is centred, holo-themed and not dismissed by touches outside it.
		loadingDialog = new ProgressDialog(context,
				android.R.style.Theme_Holo_Dialog);
		loadingDialog.setMessage("正在加载中...");
		loadingDialog.getWindow().setGravity(Gravity.CENTER);
		loadingDialog.setCanceledOnTouchOutside(false);
	}
	
	protected void confirmExit() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    	dialog.setMessage("确认退出吗？");
    	dialog.setTitle("提示");
    	dialog.setPositiveButton("确认", new ExitConfirmListener(this));
    	dialog.setNegativeButton("取消", new DismissDialogListener(this));
    	dialog.create().show();
	}
	
	/* 头像点击事件监听器 */
	private View.OnClickListener avatarClickListener = new ModifyInfoClickListener(this);
	
	/* 我的名字点击响应 */
	private View.OnClickListener nameClickListener = new ModifyInfoClickListener(this);
	
	/* 登出事件监听器 */
	private View.OnClickListener logoutClickListener = new LogoutClickListener(this);
	
	/* 登录按钮监听器 */
	private View.OnClickListener loginClickListener = new OpenLoginClickListener(this);
	
	/* 注册按钮监听器 */
	private View.OnClickListener registerClickListener = new RegisterClickListener(this);
	
	/* 查看更新监听器 */
	private View.OnClickListener updateClickListener = new CheckUpdateClickListener(this);
	
	/* 账号管理监听器 */
	private View.OnClickListener accountClickListener = new ModifyInfoClickListener(this);
	
	/* 意见反馈监听器 */
	private View.OnClickListener feedbackClickListener = new FeedbackClickListener(this);
	
	/* 关于我们 */
	private View.OnClickListener aboutClickListener = new AboutActivityClickListener(this);
	
	/* 清理缓存监听器 */
	private View.OnClickListener cacheClickListener = new CacheClickListener(this);
	
	/* 消息通知监听器 */
	private View.OnClickListener noticeClickListener = new NotificationClickListener(this);
	
	/* 退出监听器 */
	private View.OnClickListener quitClickListener = new ConfirmExitClickListener(this);
	
	/* 分享给好友监听 */
	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	
	/**
	 * 创建界面控件并绑定监听器
	 * 账户信息的填充在onResume中进行
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context must be set before anything below uses it, because loadPreferences, the
		// banner decode and initLoadingDialog all read it.
		if(context == null) {
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.setting_fragment, container, false);
		logoutButton = (Button) view.findViewById(R.id.log_out);
		logoutButton.setOnClickListener(logoutClickListener);
		messageCountText = (TextView) view.findViewById(R.id.message_count);
		loginLayout = (RelativeLayout) view.findViewById(R.id.login_button);
		loginLayout.setOnClickListener(loginClickListener);
		registerLayout = (RelativeLayout) view.findViewById(R.id.register_button);
		registerLayout.setOnClickListener(registerClickListener);
		nameText = (TextView) view.findViewById(R.id.name_text);
		schoolText = (TextView) view.findViewById(R.id.school_text);
		cityText = (TextView) view.findViewById(R.id.city_text);
		emailText = (TextView) view.findViewById(R.id.email_text);
		avatarView = (ImageView) view.findViewById(R.id.avatar_view);
		bannerView = (ImageView) view.findViewById(R.id.background_avatar);
		// The banner starts as a rounded copy of the default avatar.
		bannerView.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapFactory.
				decodeResource(context.getResources(), R.drawable.default_avatar)));
		genderView = (ImageView) view.findViewById(R.id.gender_view);
		contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
		updateLayout = (RelativeLayout) view.findViewById(R.id.update_layout);
		updateLayout.setOnClickListener(updateClickListener);
		versionText = (TextView) view.findViewById(R.id.version_code_text);
		accountLayout = (RelativeLayout) view.findViewById(R.id.account_layout);
		accountLayout.setOnClickListener(accountClickListener);
		aboutLayout = (RelativeLayout) view.findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(aboutClickListener);
		feedbackLayout = (RelativeLayout) view.findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(feedbackClickListener);
		ratingText = (TextView) view.findViewById(R.id.rating_text);
		cacheLayout = (RelativeLayout) view.findViewById(R.id.cache_layout);
		cacheLayout.setOnClickListener(cacheClickListener);
		noticeLayout = (RelativeLayout) view.findViewById(R.id.notice_layout);
		noticeLayout.setOnClickListener(noticeClickListener);
		shareLayout = (RelativeLayout) view.findViewById(R.id.share_layout);
		shareLayout.setOnClickListener(shareClickListener);
		quitButton = (Button) view.findViewById(R.id.quit_button);
		quitButton.setOnClickListener(quitClickListener);
		cacheText = (TextView) view.findViewById(R.id.cache_text);
		avatarLayout = (RelativeLayout) view.findViewById(R.id.avatar_view_wrapper);
		avatarLayout.setOnClickListener(avatarClickListener);
		nameLayout = (RelativeLayout) view.findViewById(R.id.my_name_wrapper);
		nameLayout.setOnClickListener(nameClickListener);
		view.findViewById(R.id.my_comment_layout).setOnClickListener(new MyCommentClickListener(this));
		view.findViewById(R.id.follow_list_layout).setOnClickListener(new FollowListResultClickListener(this));
		view.findViewById(R.id.enroll_teachers_layout).setOnClickListener(new SyncTeachersClickListener(this));
		view.findViewById(R.id.apps_layout).setOnClickListener(new AppsClickListener(this));
		// After these bindings come preferences, handlers and the loading dialog. The handlers
		// must exist before the update check starts, since CheckUpdateThread is given
		// userInfoHandler.
		view.findViewById(R.id.setting_layout).setOnClickListener(new SettingActivityClickListener(this));
		
		//初始化 shared preferences
    	loadPreferences();
    	
    	//初始化消息通道
    	initHandlers();
		
		//初始化加载提示
		initLoadingDialog();
    	
		//初次加载的时候默认检测一下更新
		new Thread(new CheckUpdateThread(context, userInfoHandler)).start();
    	
		return view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 411 reaches the host only on RESULT_OK with goToAddTeacher true. Request 900
		// redraws the account fields without checking resultCode.
		switch (requestCode) {
		case 411:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// Assumes data is non-null whenever 411 returns RESULT_OK.
				boolean goToAddTeacher = data.getBooleanExtra("goToAddTeacher", false);
        		if(goToAddTeacher) {
        			// The host receives what = 411 and obj = Boolean true through messageHandler.
        			Message message = new Message();
        			message.what = 411;
        			message.obj = true;
        			messageHandler.sendMessage(message);
        		}
        		break;
			}
			break;
		case 900:
			// Refreshes name, university, college and gender from currentUser.
			this.nameText.setText(RingApplication.currentUser.getUserName());
			this.schoolText.setText(RingApplication.currentUser.getUniversity());
			this.cityText.setText(RingApplication.currentUser.getCollege());
			// A gender equal to "男" picks male_item, and any other value picks female_item.
			this.genderView.setImageDrawable(RingApplication.currentUser.getGender().
					equals("男")?getResources().getDrawable(R.drawable.male_item):getResources().getDrawable(R.drawable.female_item));
			//对头像进行刷新
			if(RingApplication.currentUser.getAvatarPath() != null) {
				// The avatar is redrawn only when currentUser has an avatar path; otherwise the
				// current image stays.
				File avatarFile = new File(AppConfig.appDir + RingApplication.currentUser.getAvatarPath());
				avatarPath = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + 
						RingApplication.currentUser.getAvatarPath();
				localAvatarPath = AppConfig.appDir + RingApplication.currentUser.getAvatarPath();
				// If the local file is present, it is decoded using the sample size from
				// calculateSampleSize and rounded, or the rounded default is used when decoding
				// returns null. If it is absent, the file is downloaded from avatarPath into
				// localAvatarPath.
				if(avatarFile.exists()) {
					//本地头像存在，加载本地图片
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = BitmapUtil.calculateSampleSize(localAvatarPath);
					Bitmap bitmap = BitmapFactory.decodeFile(localAvatarPath, options);
					if(bitmap != null) {
						avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
					} else {
						avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapFactory.
								decodeResource(context.getResources(), R.drawable.default_avatar)));
					}
				} else {
					new ImageDownloadTask2(context, avatarView, avatarPath, 
							localAvatarPath, true).execute();
				}
			}   
		}
	}   
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//如果是第一次加载，载入头像和账户信息
		downloadUrl = "http://" + ServerConfig.ip + ServerConfig.port + "/download/App-v";
		// Only the first logged-in resume fills the page. A resume while logged out leaves
		// firstResume true, so a later login still triggers the fill.
		if(RingApplication.loggedIn && firstResume) {
			//初始化界面控件状态
			logoutButton.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.INVISIBLE);
			registerLayout.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			quitButton.setVisibility(View.VISIBLE);
			//--------------------------------------
			//现在进行头像填充
			//--------------------------------------
				avatarPath = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + 
						RingApplication.currentUser.getAvatarPath();
				localAvatarPath = AppConfig.appDir + RingApplication.currentUser.getAvatarPath();
				Log.i("SettingFragment", "头像在本地的路径为：" + localAvatarPath);
				File avatarFile = new File(localAvatarPath);
				if(!avatarFile.exists()) {
					//本地头像不存在，下载头像
					if(debug) {
						Log.i("SettingFragment", "用户头像不存在");
					}
					// A missing file is downloaded into avatarView. Otherwise the local copy is
					// decoded at the computed sample size and rounded, with the rounded default
					// when decoding fails.
					downloadAvatar(avatarPath, localAvatarPath);
				} else {
					//本地头像已存在
					if(debug) {
						Log.i("SettingFragment", "用户头像已存在");
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = BitmapUtil.calculateSampleSize(localAvatarPath);
					Bitmap bitmap = BitmapFactory.decodeFile(localAvatarPath, options);
					if(bitmap != null) {
						avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
					} else {
						avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapFactory.
								decodeResource(context.getResources(), R.drawable.default_avatar)));
					}
				}
			//--------------------------------------
			//加载账户信息
			//--------------------------------------
			nameText.setText(RingApplication.currentUser.getUserName());
			schoolText.setText(RingApplication.currentUser.getUniversity());
			cityText.setText(RingApplication.currentUser.getCollege());
			emailText.setText(RingApplication.currentUser.getEmail());
			genderView.setImageDrawable(RingApplication.currentUser.getGender().
					equals("男")?getResources().getDrawable(R.drawable.male_item):getResources().getDrawable(R.drawable.female_item));
			//完成初次加载，标志位变量置为false
			firstResume = false;
		}
		// Runs on every resume while logged in, unlike the one-time block above.
		if(RingApplication.loggedIn){
			 /*
			 * 获取本地未读通知数目
			 */
			  Log.i("SettingFragment", "获取本地未读通知数目");
			 // The badge text shows only the local unread count, but its visibility uses the local
			 // count plus new_notifi_num from the shared raying_preferences file, not the per-user
			 // one. With local 0 and server 3, "(0)" is visible; the badge hides only when the sum
			 // is 0.
			 int localNotificaitonCount = LocalDatabaseTools.countUnreadNotifications();
			 int serverNotificationCount = context.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE).getInt("new_notifi_num", 0);
		     Log.i("SettingFragment", "数目为：" + localNotificaitonCount);
		     this.messageCountText.setText("(" + localNotificaitonCount + ")");
		     this.messageCountText.setVisibility(localNotificaitonCount+
                               	serverNotificationCount ==0?
                               		View.INVISIBLE:View.VISIBLE);
		}
		MobclickAgent.onPageStart("MainScreen");
    }
}
