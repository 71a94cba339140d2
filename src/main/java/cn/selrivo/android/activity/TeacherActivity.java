/*
 * Shows one teacher, passed in the launch intent as the serializable extra "teacher": a ListView
 * whose header holds the teacher's details, tags and buttons, whose rows are comments from
 * VotableTeacherAdapter and whose footer holds a tip text and a button. onCreate inflates the
 * layouts, builds two popup windows, starts background fetches on plain threads that report
 * through uiHandler, then fills the views and binds listeners. unfollowedList, checkBoxes and
 * checkedStates are parallel by index and back the check rows in the popup table. onActivityResult
 * chains picker results: request 101 starts a gallery (1) or camera (2) request, those two copy
 * the image into photoDirectory and upload it through uploadHandler, and request 100 creates a new
 * list. onResume fetches comments again and loads the photo, preferring a locally cached "_large"
 * variant.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.RemoteImageAdapter;
import cn.selrivo.android.adapter.VotableTeacherAdapter;
import cn.selrivo.android.model.ConcernList;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.network.CommentFetcher;
import cn.selrivo.android.network.CreateListThread;
import cn.selrivo.android.network.ImageDownloadTask2;
import cn.selrivo.android.network.MyListTask;
import cn.selrivo.android.network.TeacherListStateFetcher;
import cn.selrivo.android.network.TeacherTagsFetcher;
import cn.selrivo.android.network.UploadImageThread;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.FileUtil;
import cn.selrivo.android.util.TimeUtil;
import cn.selrivo.android.widget.AutoWrapLayout;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TeacherActivity extends Activity{
	
	private RelativeLayout photoLayout;
	RelativeLayout ratingLayout;
	private RelativeLayout popupContainer;
	private View teacherPopupLayout;
	private View photoPopupLayout;
	private RelativeLayout teacherInfoLayout;
	RelativeLayout tagsContainer;
	private ImageButton topImageButton;
	private TableLayout infoTable;
	private TableLayout followTable;
	private Button bottomButton;
	LinearLayout progressLayout;
	LinearLayout buttonRow;
	/**
	 * Cached items whose property id is not 2; entry i is the list named in row i of followTable
	 * and matches checkBoxes index i.
	 */
	List<ConcernList> unfollowedList;
	private Button popupButtonFirst;
	private Button popupButtonSecond;
	private Button popupButtonThird;
	private Button popupCancelButton;
	private Button sheetConfirmButton;
	private ImageButton sheetButtonOne;
	private ImageButton sheetButtonTwo;
	private ImageButton sheetButtonThree;
	private ImageButton sheetButtonFour;
	private ImageButton sheetButtonFive;
	private ImageButton sheetButtonSix;
	/**
	 * Path the camera is told to write to; it is set before the capture intent starts and read
	 * when request 2 returns. Being static, it is shared by every instance of this activity in the
	 * process rather than held per object.
	 */
	private static String capturedPhotoPath;
	SharedPreferences preferences;
	/**
	 * One check box per row of followTable, in row order; loadUnfollowedList and addFollowRow
	 * append to it.
	 */
	List<CheckBox> checkBoxes;
	PopupWindow teacherPopup;
	PopupWindow photoPopup;
	AutoWrapLayout tagLayout;
	private ImageView teacherImage;
	ImageView bannerImage;
	ImageButton tagButton;
	ImageButton uploadButton;
	Button shareButton;
	private String photoDirectory;
	private View headerView;
	private View footerView;
	Teacher teacher;
	Handler uiHandler;
	private Handler uploadHandler;
	ConcernList newFollow;
	/**
	 * Checked flags indexed like checkBoxes; refreshCheckState copies them onto the boxes, so
	 * checkBoxes must hold at least as many entries as this list.
	 */
	List<Boolean> checkedStates;
	/**
	 * Replaced by a new empty list in each loadTopComments call; that same list object is handed
	 * to listAdapter in onCreate.
	 */
	List<TeacherComment> commentList;
	VotableTeacherAdapter listAdapter;
	Button followButton;
	private Button messageButton;
	private Button unfollowButton; 
	private ListView listView;
	
	private TextView nameText;
	private TextView positionText;
	private TextView subjectText;
	private TextView organizationText;
	private TextView departmentText;
	private TextView phoneText;
	private TextView footerText;
	private TextView scoreText;
	private TextView commentCountText;
	private TextView commentTitleText;
	TextView emptyText;
	private RatingBar ratingBar;
	TextView introText;
	TextView countText;
	
	TextView loadingText;
	TextView statusText;
	
	boolean firstLoad = true;
	/**
	 * Field initializers run before onCreate, so each listener is built holding this activity
	 * while no views exist yet; onCreate and populateTeacher bind them to the views later.
	 */
	private View.OnClickListener containerClickListener = new TeacherToggleListener(this);
	Runnable refreshTask = new TeacherAdapterRefreshTask(this);
	private View.OnClickListener addTagClickListener = new TeacherReloadClickListener(this);
	private View.OnClickListener uploadClickListener = new TeacherSelectImageListener(this);
	private View.OnClickListener tagLayoutClickListener = new ImageExpandClickListener(this);
	private View.OnClickListener commentClickListener = new AssertsOpenClickListener(this);
	private View.OnClickListener bottomClickListener = new SharePopupClickListener(this);
	private View.OnClickListener photoClickListener = new TeacherShowImagesListener(this);
	private View.OnClickListener messageClickListener = new TeacherCorrectInfoListener2(this);
	private View.OnClickListener unfollowClickListener = new TeacherRefreshListener(this);
	private View.OnClickListener popupFirstClickListener = new TeacherAddFollowListener(this);
	private View.OnClickListener popupSecondClickListener = new TeacherDismissDialogListener(this);
	private View.OnClickListener popupThirdClickListener = new TeacherFollowSubmitListener(this);
	private View.OnClickListener followClickListener = new TeacherFollowPopupListener(this);
	DialogInterface.OnClickListener loginDialogListener = new TeacherLoginDialogListener2(this);
	DialogInterface.OnClickListener cancelDialogListener = new TeacherDialogDismissListener(this);
	private View.OnClickListener shareClickListener = new TeacherShareClickListener(this);
	private View.OnClickListener backClickListener = new TeacherCloseListener(this);
	private View.OnClickListener popupCancelClickListener = new TeacherAssertListener2(this);
	
	/*
	 * 初始化各个布局和控件，创建浮动框，给listView设置页眉和页脚，
	 * 加载关注列表、评论列表和老师标签，创建适配器，填充老师数据，
	 * 给各个控件设置监听器
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher);
		// Inflated with no parent so they can be given to addHeaderView and addFooterView; their
		// child views are looked up on these roots, not through the activity's findViewById.
		headerView = getLayoutInflater().inflate(R.layout.teacher_header, null);
		footerView = getLayoutInflater().inflate(R.layout.list_footer, null);
		teacherPopupLayout = getLayoutInflater().inflate(R.layout.teacher_popupwindow, null);
		photoPopupLayout = getLayoutInflater().inflate(R.layout.share_sheet_display, null);
		popupContainer = (RelativeLayout) teacherPopupLayout.findViewById(R.id.popuplayout);
		followTable = (TableLayout) teacherPopupLayout.findViewById(R.id.table);
		
		Intent intent = getIntent();
		// getExtras() returns null when the intent has no extras, so the activity cannot start
		// without a "teacher" extra.
		teacher = (Teacher) intent.getExtras().getSerializable("teacher");
		listView = (ListView) findViewById(R.id.lv);
		// Header and footer are added here, before setAdapter near the end of onCreate, the order
		// older ListView versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
	 	
		topImageButton = (ImageButton) findViewById(R.id.backButton);
		nameText = (TextView) findViewById(R.id.teacherName);
		bottomButton = (Button) findViewById(R.id.addTagButton);
		progressLayout = (LinearLayout) findViewById(R.id.progress);
		
		teacherImage = (ImageView) headerView.findViewById(R.id.teacherImage);
		scoreText = (TextView) headerView.findViewById(R.id.teacherScore);
		commentCountText = (TextView) headerView.findViewById(R.id.teacherCommentCount);
		subjectText = (TextView) headerView.findViewById(R.id.teacherSubject);
		positionText = (TextView) headerView.findViewById(R.id.teacherPosition);
		organizationText = (TextView) headerView.findViewById(R.id.teacherOrganization);
		departmentText = (TextView) headerView.findViewById(R.id.teacherDepartment);
		phoneText = (TextView) headerView.findViewById(R.id.teacherPhone);
		introText = (TextView) headerView.findViewById(R.id.teacherIntro);
		commentTitleText = (TextView) headerView.findViewById(R.id.commentTitle);
		
		messageButton = (Button) headerView.findViewById(R.id.messageButton);
		buttonRow = (LinearLayout) headerView.findViewById(R.id.buttons);
		followButton = (Button) headerView.findViewById(R.id.pay);
		unfollowButton = (Button) headerView.findViewById(R.id.unfollow);
		shareButton = (Button) headerView.findViewById(R.id.shareButton);
		statusText = (TextView) headerView.findViewById(R.id.statusText);
		tagLayout = (AutoWrapLayout) headerView.findViewById(R.id.layout);
		bannerImage = (ImageView) headerView.findViewById(R.id.bannerImage);
		photoLayout = (RelativeLayout) headerView.findViewById(R.id.photoLayout);
		tagButton = (ImageButton) headerView.findViewById(R.id.tagImageButton);
		loadingText = (TextView) headerView.findViewById(R.id.loadingText);
		uploadButton = (ImageButton) headerView.findViewById(R.id.uploadButton);
		emptyText = (TextView) headerView.findViewById(R.id.textview);
		tagsContainer = (RelativeLayout) headerView.findViewById(R.id.rl7);
		popupButtonFirst = (Button) teacherPopupLayout.findViewById(R.id.choose_home);
		popupButtonSecond = (Button) teacherPopupLayout.findViewById(R.id.choose_album);
		popupButtonThird = (Button) teacherPopupLayout.findViewById(R.id.choose_camera);
		ratingBar = (RatingBar) headerView.findViewById(R.id.ratingBar);
		infoTable = (TableLayout) headerView.findViewById(R.id.followTable);
		ratingLayout = (RelativeLayout) headerView.findViewById(R.id.rl4);
		countText = (TextView) headerView.findViewById(R.id.likeCountTv);
		teacherInfoLayout = (RelativeLayout) headerView.findViewById(R.id.teacherInfoLayout);
		// Focusable plus outside-touchable with a non-null background drawable is the usual
		// combination that lets a PopupWindow close on an outside touch or the back key.
		teacherPopup = new PopupWindow(teacherPopupLayout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		teacherPopup.setFocusable(true);
		teacherPopup.setOutsideTouchable(true);
		teacherPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup = new PopupWindow(photoPopupLayout, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup.setAnimationStyle(R.style.SharePopupAnimation);

		popupCancelButton = (Button) footerView.findViewById(R.id.list_footer);
		footerText = (TextView) footerView.findViewById(R.id.weak_tips);
		sheetConfirmButton = (Button) photoPopupLayout.findViewById(R.id.back_home_show_icon);
		sheetButtonOne = (ImageButton) photoPopupLayout.findViewById(R.id.share_weixin);
		sheetButtonTwo = (ImageButton) photoPopupLayout.findViewById(R.id.share_pengyouquan);
		sheetButtonThree = (ImageButton) photoPopupLayout.findViewById(R.id.share_weibo);
		sheetButtonFour = (ImageButton) photoPopupLayout.findViewById(R.id.share_qzone);
		sheetButtonFive = (ImageButton) photoPopupLayout.findViewById(R.id.share_qqweibo);
		sheetButtonSix = (ImageButton) photoPopupLayout.findViewById(R.id.share_email);

		// Both handlers must exist before the load calls below, because each of them passes
		// uiHandler to its worker thread.
		uploadHandler = new TeacherUploadHandler(this);
		createHandler();	
		loadUnfollowedList();
		loadTopComments();
		loadTeacherStatus();
		
		// commentList is created inside loadTopComments, so the adapter must be built after that
		// call or it would receive null.
		listAdapter = new VotableTeacherAdapter(this, commentList);
		populateTeacher();
		listView.setAdapter(listAdapter);
		
		/* 给各个控件设置监听器 */
		followButton.setOnClickListener(followClickListener);
		unfollowButton.setOnClickListener(unfollowClickListener);
		popupButtonFirst.setOnClickListener(popupFirstClickListener);
		popupButtonSecond.setOnClickListener(popupSecondClickListener);
		popupButtonThird.setOnClickListener(popupThirdClickListener);
		popupCancelButton.setOnClickListener(popupCancelClickListener);
		messageButton.setOnClickListener(messageClickListener);
		teacherImage.setOnClickListener(photoClickListener);
		bottomButton.setOnClickListener(bottomClickListener);
		// The sheet's confirm button shares the bottom button's listener.
		sheetConfirmButton.setOnClickListener(bottomClickListener);
		// The six share buttons each get their own listener carrying their index, 0 to 5 in layout
		// order.
		sheetButtonOne.setOnClickListener(new ShareTypeClickListener(this,0));
		sheetButtonTwo.setOnClickListener(new ShareTypeClickListener(this,1));
		sheetButtonThree.setOnClickListener(new ShareTypeClickListener(this,2));
		sheetButtonFour.setOnClickListener(new ShareTypeClickListener(this,3));
		sheetButtonFive.setOnClickListener(new ShareTypeClickListener(this,4));
		sheetButtonSix.setOnClickListener(new ShareTypeClickListener(this,5));
		footerText.setOnClickListener(commentClickListener);
		teacherInfoLayout.setOnClickListener(containerClickListener);
		tagLayout.setOnClickListener(tagLayoutClickListener);
		tagButton.setOnClickListener(addTagClickListener);
		loadingText.setText("加载中...");
		loadingText.setVisibility(View.VISIBLE);
		uploadButton.setOnClickListener(uploadClickListener);
		
		// For teacher id 42 this gives AppConfig.imageDir + "/42/photo". It is only read in
		// onActivityResult, so setting it last in onCreate is enough.
		photoDirectory = AppConfig.imageDir + "/" + teacher.getTId() + "/photo";
		preferences = getSharedPreferences("raying_preferences", MODE_PRIVATE);
	}
	
	private void createHandler()
	{
		uiHandler = new TeacherActivityHandler2(this);
	}
	
	/**
	 * Places the popup at fixed pixel offsets from the anchor's on-screen position: for a view at
	 * (300, 500) the popup appears at (171, 538). The offsets are raw pixels and are not scaled
	 * for screen density.
	 */
	void showPopupNearView(View v)
	{
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		teacherPopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0]-129, location[1]+38);
	}
	
	/**
	 * A present file is decoded with a sample size from BitmapUtil to shrink large images. If
	 * decoding returns null, the launcher icon is shown instead. Otherwise ImageDownloadTask2
	 * fetches RemoteImageAdapter.BASE_URL + path into the local cache path and receives the view.
	 */
	private void loadImage(ImageView view, String path)
	{
		// Images are cached locally at AppConfig.appDir + path. A missing file, or a directory
		// at that name, triggers a download to that same local path.
		File file = new File(AppConfig.appDir + path);
		if(!file.exists() || file.isDirectory()){
			new ImageDownloadTask2(this, view, RemoteImageAdapter.BASE_URL+path, AppConfig.appDir + path).execute();
		}
		else{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = BitmapUtil.calculateSampleSize(AppConfig.appDir + path);
			Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.appDir + path, opts);
			if(bitmap != null)
				view.setImageBitmap(bitmap);
			else
				view.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
		}
			
	}
	
	/**
	 * Appends one row for a newly created list and grows checkBoxes and checkedStates by one entry
	 * each, keeping their indexes aligned with the table rows. It needs both lists to exist, and
	 * only the cached branch of loadUnfollowedList creates them. The new box is shown checked
	 * while its stored flag is false.
	 */
	void addFollowRow(ConcernList newFollowList)
	{
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rowLayoutParams.setMargins(0,0,0,0);
		TableRow row = new TableRow(this);
		TextView name = new TextView(this);
		name.setText(newFollowList.getName());
		CheckBox check = new CheckBox(this);
		check.setChecked(true);
		checkBoxes.add(check);
		row.addView(check, layoutParams);
		row.addView(name, layoutParams);
		followTable.addView(row, rowLayoutParams);
		checkedStates.add(false);
	}
	
	/**
	 * A null array leaves the current tags in place. Any other array replaces them all, so an
	 * empty array clears the layout. Each tag's padding comes from AutoWrapLayout's static values,
	 * the layout that arranges the tags.
	 */
	void showTags(String[] str)
	{
		if(str != null){
			tagLayout.removeAllViews();
			for(String s : str){
				TextView tv = new TextView(this);
				tv.setText(s);
				tv.setBackgroundResource(R.drawable.bg_tag);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv.setPadding(AutoWrapLayout.paddingHorizontal, AutoWrapLayout.paddingVertical, AutoWrapLayout.paddingHorizontal, AutoWrapLayout.paddingVertical);
				tagLayout.addView(tv);
			}
		}
	}
	
	
	//展示老师数据到界面上
	private void populateTeacher()
	{
		// The default portrait is shown first; onResume swaps in the real photo when the teacher
		// has one.
		teacherImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_prof_man_big));
		nameText.setText(teacher.getName());
		scoreText.setText(""+teacher.getScoreTotal());
		// The text shows the total score while the rating bar shows getScore().
		ratingBar.setRating(teacher.getScore());
		commentCountText.setText(teacher.getEvaluateNumber()+"条评论");
		commentTitleText.setText("评论 (共"+teacher.getEvaluateNumber()+"条)");
		// The view names do not match their data: positionText gets the university, subjectText
		// the college, organizationText the grade, departmentText the property and phoneText the
		// mail.
		positionText.setText(teacher.getUniversityName());
		subjectText.setText(teacher.getCollegeName());
		organizationText.setText(teacher.getGrade());
		departmentText.setText(teacher.getProperty());
		phoneText.setText(teacher.getMail());
		introText.setText(teacher.getIntro());
		countText.setText("(" + teacher.getLike() + ")");
		// Besides filling in data, this binds the back and share listeners, so it must run after
		// those fields are initialized, which onCreate guarantees.
		topImageButton.setOnClickListener(backClickListener);
		shareButton.setOnClickListener(shareClickListener);
	}
	
	//加载老师标签到主界面上
	private void loadTeacherStatus()
	{	
		// The tag fetch runs on its own thread and can only report back through uiHandler, which
		// must already exist.
		new Thread(new TeacherTagsFetcher(this, uiHandler, teacher.getTId())).start();
	}
	
	//加载关注列表数据到列表显示
	final void loadUnfollowedList()
	{
		// The list is created only once, and the loop below appends to it.
		if(unfollowedList == null)
			unfollowedList = new ArrayList<ConcernList>();
		// Only the cached branch builds the check rows. For example, five cached lists with two of
		// property id 2 give three rows.
		if(RingApplication.cachedItems != null){	
			int count = RingApplication.cachedItems.size();
			for(int i=0;i<count;i++)
				if(RingApplication.cachedItems.get(i).getPropertyId()!=2)
					unfollowedList.add(RingApplication.cachedItems.get(i));
			Log.i("TeacherActivity", "我的非收藏列表的数目为："+unfollowedList.size());
			// checkedStates starts empty here, so resetCheckedStates does nothing now;
			// refreshCheckState later walks only the flags present.
			checkedStates = new ArrayList<Boolean>();
			resetCheckedStates();
			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rowLayoutParams.setMargins(0,0,0,0);
			checkBoxes = new ArrayList<CheckBox>();
			count = unfollowedList.size();
			for(int i=0;i<count;i++){
				TableRow row = new TableRow(this);
				TextView name = new TextView(this);
				name.setText(unfollowedList.get(i).getName());
				CheckBox checkBox = new CheckBox(this);
				checkBoxes.add(checkBox);
				row.addView(checkBox, layoutParams);
		 		row.addView(name, layoutParams);
		 		followTable.addView(row, rowLayoutParams);
			}
			// After the rows exist, the per-list state for this teacher is fetched in the
			// background and delivered through uiHandler.
			new Thread(new TeacherListStateFetcher(this, uiHandler, unfollowedList, teacher.getTId())).start();
		}
		else{
			// With no cache, an empty one is stored, so a later call takes the branch above. If a
			// user is logged in, the user's lists are requested; Integer.parseInt throws if the
			// user id is not numeric.
			RingApplication.cachedItems = new ArrayList<ConcernList>();
			if(RingApplication.loggedIn){
				new Thread(new MyListTask(this, uiHandler, Integer.parseInt(RingApplication.currentUser.getUserId()), 0, false, 0)).start();
			}
		}	
	}
	
	private void resetCheckedStates()
	{
		int count = checkedStates.size();
		for(int i=0;i<count;i++)
			checkedStates.set(i, false);
	}
	
	/**
	 * Copies each flag onto the check box of the same index. The follow button text changes to
	 * "已关注" when at least one flag is true and is left untouched otherwise.
	 */
	final void refreshCheckState()
	{
		Log.i("TeacherActivity", "更新老师列表选中状态");
		int count = checkedStates.size();
		for(int i=0;i<count;i++){
			checkBoxes.get(i).setChecked(checkedStates.get(i));
			if(checkedStates.get(i))
				followButton.setText("已关注");
		}
	}
	
	//加载顶部评论
	private void loadTopComments()
	{
		// The ordering clause is passed to CommentFetcher as a string, sorting by up-vote count,
		// highest first. onResume starts the same fetch again, so a fresh start requests comments
		// twice.
		commentList = new ArrayList<TeacherComment>();	
		new Thread(new CommentFetcher(this, uiHandler, teacher.getTId(), "order by co_numberOfUp desc", 0)).start();
	}
	
	//加载列表界面或者拍照界面后回调该函数，如果是图库加载图片，那么需要根据图片路径复制到指定目录并上传
	//如果是拍照功能，那么照片路径由capturedPhotoPath得到，复制到指定目录并上传
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Requests 1 and 2 are started from this method itself (gallery and camera). Request 101
		// chooses between them, and 100 returns a new list to create.
		switch(requestCode){
		
			case 100:
			switch(resultCode)
			{
				// Result 0 carries the new list in the "newFollowList" extra; it is created on a
				// thread that reports to uiHandler. Result 2 means the user cancelled, and any
				// other code shows a generic error.
				case 0:
				newFollow = (ConcernList) data.getSerializableExtra("newFollowList");
				new Thread(new CreateListThread(this, uiHandler, newFollow, Integer.parseInt(RingApplication.currentUser.getUserId()))).start();
				break;
				case 2:
				Toast.makeText(this, "操作已取消", Toast.LENGTH_SHORT).show();
				break;
				default:
				Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
			
			case 101:
			if(resultCode == RESULT_OK)
			{
				// A missing "methodType" counts as 1, the gallery. Any type other than 1 or 2
				// starts nothing.
				int type = data.getIntExtra("methodType", 1);
				switch(type)
				{
					case 1:
					Intent intent1 = new Intent(Intent.ACTION_PICK,  
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent1, 1);
					break;
					case 2:
					Intent intent = new Intent();
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					File file = new File(AppConfig.storageRoot+"/DCIM/Camera");
					if(!file.exists())
						file.mkdirs();
					// For example AppConfig.storageRoot + "/DCIM/Camera/IMG_<timestamp>.jpg". The
					// directory is created just above if absent.
					String path = AppConfig.storageRoot+"/DCIM/Camera/IMG_"+TimeUtil.getTimeStamp()+".jpg";
					capturedPhotoPath = path;
					// EXTRA_OUTPUT makes the camera write the full image to this path, so the
					// result intent need not carry the picture; request 2 reads the path back from
					// capturedPhotoPath.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
					startActivityForResult(intent, 2);
					break;
				}
			}
			break;
			
			case 1:
			if (resultCode == RESULT_OK) {  
				Uri uri = data.getData();
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);
				// The cursor is closed after the if block, whether or not a row was found.
				if (cursor.moveToFirst()) {
					// Reads the file path column of the returned row.
					String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					try {
						// The new name keeps the original extension: "/sdcard/x/pic.png" becomes
						// "IMG_<timestamp>.png". A path with no dot makes lastIndexOf return -1
						// and substring throw.
						String suffix = path.substring(path.lastIndexOf("."));
						String uploadedName = "IMG_" + TimeUtil.getTimeStamp() + suffix;
						// The image is copied into this teacher's photo directory under the new
						// name before upload. The upload itself sends the original path along with
						// that name, and its result goes to uploadHandler, not uiHandler.
						FileUtil.copyFile(path, photoDirectory, uploadedName);
						// The progress overlay fades in over 100 ms and stays visible until the
						// upload handler responds.
						Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_fast);
						fadeInAnim.setDuration(100);
						progressLayout.startAnimation(fadeInAnim);
						progressLayout.setVisibility(View.VISIBLE);
						new Thread(new UploadImageThread(this, uploadHandler, Integer.parseInt(RingApplication.currentUser.getUserId()), teacher.getTId(), path, uploadedName)).start();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
					}
				}
				cursor.close();
			}
			break;
			
			case 2:
			// A cancelled capture, or a path lost with the process, skips the upload entirely.
			if(resultCode != RESULT_OK || capturedPhotoPath == null)
				break;
			try {
				// Keeps the file name after the last slash: ".../DCIM/Camera/IMG_123.jpg" becomes
				// "IMG_123.jpg", so the copy and the upload use the camera's own name.
				String uploadedName = capturedPhotoPath.substring(capturedPhotoPath.lastIndexOf("/") + 1);
				FileUtil.copyFile(capturedPhotoPath, photoDirectory, uploadedName);
				Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_fast);
				fadeInAnim.setDuration(100);
				progressLayout.startAnimation(fadeInAnim);
				progressLayout.setVisibility(View.VISIBLE);
				new Thread(new UploadImageThread(this, uploadHandler, Integer.parseInt(RingApplication.currentUser.getUserId()), teacher.getTId(), capturedPhotoPath, uploadedName)).start();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
		// Runs for every request code, after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Page end and pause pair with the page start and resume in onResume under the same page
		// name, so the analytics time this screen between them.
		MobclickAgent.onPageEnd("TeacherActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeacherActivity");
		MobclickAgent.onResume(this);
		// Runs on every resume, so returning to the screen reloads the top comments.
		new Thread(new CommentFetcher(this, uiHandler, teacher.getTId(), "order by co_numberOfUp desc", 0)).start();
		String photoURL = teacher.getPhoto();
		if(photoURL == null || "".equals(photoURL)){
			teacherImage.setImageResource(R.drawable.ic_prof_man_big);
		}
		else{
			// "_large" goes before the last dot: "/img/7.jpg" becomes "/img/7_large.jpg". With no
			// dot it is appended at the end: "/img/7" becomes "/img/7_large".
			int index = photoURL.lastIndexOf(".");
			if (index < 0) {
				index = photoURL.length();
			}
			String largeImagePath = photoURL.substring(0, index) + "_large" + photoURL.substring(index);
			File largeImage = new File(AppConfig.appDir + largeImagePath);
			// The large variant is used only when already cached. Otherwise the plain photo path
			// goes to loadImage, which downloads it if missing, so the large image is never
			// downloaded here.
			if(largeImage.exists())
				loadImage(teacherImage, largeImagePath);
			else
				loadImage(teacherImage, teacher.getPhoto());
		}
	}
	
}
