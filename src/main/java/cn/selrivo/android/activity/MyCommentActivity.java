/*
 * Screen listing the current user's own comments under two tabs, chosen from a popup that opens
 * under the title. onCreate runs a fixed order: preferences, handler, views, first-tab load,
 * listeners. The first-tab load needs prefs, handler and views already set. That tab shows up to
 * pageSize comments from a local database table. A background FirstLevelCommentTask then asks the
 * server for loadCount comments after the last stored cid and reports to the handler, while a
 * footer offers "load more" unless RingApplication.noMoreComments is set.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.TeacherCommentAdapter;
import cn.selrivo.android.adapter.TeacherListAdapter2;
import cn.selrivo.android.database.LocalCommentDatabase;
import cn.selrivo.android.model.TeacherDetail;
import cn.selrivo.android.model.TopComment;
import cn.selrivo.android.network.FirstLevelCommentTask;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我发表的评论主界面
 */
public class MyCommentActivity extends Activity {

	private ImageButton backButton;
	/** Listview，显示所有“我发表的评论” */
	ListView commentList;
	/** 标题文字 */
	TextView titleText;
	/** 加载页面显示的布局，内部有图标和文字 */
	RelativeLayout emptyLayout;
	/** 加载更多按钮容器 */
	RelativeLayout loadMoreLayout; 
	/** 加载提示文字 */
	TextView loadingText;
	/** 一级评论标签 */
	private TextView firstLevelTab;
	/** 二级评论标签 */
	private TextView secondLevelTab;
	/** 加载更多按钮所在的文字 */
	TextView loadMoreText;
	/** 刷新按钮 */
	ImageButton refreshButton;
	/** 刷新进度条 */
	ProgressBar loadingProgress;
	
	/** popup + 第一个标签显示的的适配器 */
	TeacherListAdapter2 firstLevelAdapter;
	/** popup + 第二个标签显示的适配器 */
	TeacherCommentAdapter secondLevelAdapter;
	
	/**
	 * 选择评论类别的弹出框
	 */
	PopupWindow popupWindow;
	/** PopupWindow popupView，内部是两个textview */
	private View popupView; 
	
	/**
	 * popup第一个标签页显示的数据
	 */
	List<TeacherDetail> firstLevelComments = null;
	/**
	 * popup第二个标签页显示的数据
	 */
	List<TopComment> secondLevelComments = null;

	/**
	 * Opened by loadPreferences on "raying_preferences"; holds the last cids and the local comment
	 * counts.
	 */
	SharedPreferences prefs;
	
	/**
	 * 评论加载结果的处理器
	 */
	Handler handler;
	
	/** 当前每页评论数 */
	int pageSize = 10; 
	/** 每次向服务器请求的评论数 */
	int loadCount = 20; 
	/** 当前页*/
	int currentPage = 1;

	/** 第一个标签，上次请求过的评论cid */
	int lastFirstLevelCid = 0; 
	/** 第二个标签，上次请求过的评论cid */
	int lastSecondLevelCid = 0; 
	/** 本地第一个标签的评论数 */
	int firstLevelCount = 5; 
	/** 本地第二个标签的评论数 */
	int secondLevelCount = 5; 
	
	/**
	 * Static, so the flag is shared by all instances and outlives recreation of the activity
	 * within the process.
	 */
	static boolean isFirstLoad = true;
	
	/**
	 * 点击标题文字，弹出“零级评论，一级评论”的选择popup
	 */
	private View.OnClickListener titleClickListener = new MyCommentClickListener(this);
	/**
	 * 重新加载的按钮监听器。
	 */
	private View.OnClickListener refreshClickListener = new MyCommentFirstLoadListener(this);
	/**
	 * 第一个评论类型的监听器，切换到一级评论.
	 */
	private View.OnClickListener firstLevelClickListener = new FirstLevelTabListener(this);
	/**
	 * 第二个评论类型的监听器，切换到二级评论。
	 */
	private View.OnClickListener secondLevelClickListener = new SecondLevelTabListener(this);
	private View.OnClickListener backClickListener = new MyCommentCloseListener(this);
	
	/**
	 * 给一级评论加载更多评论用的监听器
	 */
	View.OnClickListener loadMoreListener = new MyCommentMoreListener(this);
	
	/** 列表项点击监听器 */
	private AdapterView.OnItemClickListener itemClickListener = new MyCommentItemClickListener(this);
	
	/**
	 * 显示第一个页面用的Runnable
	 */
	Runnable loadRunnable = new MyCommentAdapterRefresher(this);
	
	/**
	 * Shows the comment-type popup as a drop-down below the anchor view.
	 */
	final void showPopup(View anchor) {
		int[] xy = new int[2];
		anchor.getLocationOnScreen(xy);
		popupWindow.showAsDropDown(anchor);
	}
	
	/**
	 * Starts MyCommentPostThread with this activity, off the UI thread.
	 */
	final void startRefreshThread() {
		// 用线程异步更新程序
		new MyCommentPostThread(this).start();
	}
	
	/**
	 * Binds the list, loading indicator and footer views and builds the popup. The popup is
	 * focusable and outside-touchable and has a background drawable, so a touch outside it
	 * dismisses it.
	 */
	private void initViews() {
		// back button
		backButton = (ImageButton) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.all_cha_title);
		titleText.setText("我发表的评论");

		// popup show
		popupView = getLayoutInflater().inflate(
				R.layout.comment_type_popup, null);
		firstLevelTab = (TextView) popupView.findViewById(R.id.zero_level_show);
		secondLevelTab = (TextView) popupView.findViewById(R.id.one_level_show);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		commentList = (ListView) findViewById(R.id.all_cha_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.loading_indicator);
		loadingText = (TextView) findViewById(R.id.hint_text);
		refreshButton = (ImageButton) findViewById(R.id.reload_button);
		refreshButton.setOnClickListener(refreshClickListener);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
		loadMoreLayout = (RelativeLayout) findViewById(R.id.load_more_indicator);
		loadMoreText = (TextView) findViewById(R.id.load_text);
	}
	
	/**
	 * The local query runs only while firstLevelComments is null; later calls reuse that list. The
	 * local counter drops by the number of rows returned: a stored 25 with 10 returned leaves 15.
	 */
	private void loadFirstLevelComments() {
		Log.i("MyCommentActivity", "初始化‘我发表的评论’--Listview");
		if (firstLevelComments == null) { // 如果当前定义的list为空
			Log.i("MyCommentActivity", "list为空");
			firstLevelComments = new LocalCommentDatabase(this,
					"first_level_comment")
					.getComments(firstLevelCount, pageSize);
			firstLevelCount -= firstLevelComments.size();
		}
		firstLevelAdapter = new TeacherListAdapter2(this, firstLevelComments); // 设置适配器

		commentList.setAdapter(firstLevelAdapter); // 设置适配器

		// The footer is always shown. When noMoreComments is set its text is made non-clickable;
		// otherwise it gets the load-more listener.
		if (RingApplication.noMoreComments) { // 如果没有更多评论了
			loadMoreText.setText("已经全部加载完");
			loadMoreText.setClickable(false);
			loadMoreLayout.setVisibility(View.VISIBLE);
		} else {
			loadMoreText.setText("加载更多");
			loadMoreText.setOnClickListener(loadMoreListener);
			loadMoreLayout.setVisibility(View.VISIBLE);
		}
		// 查询 数据库，初始化adapter
		lastFirstLevelCid = prefs.getInt("last_first_level_cid", 0);
		Log.i("MyCommentActivity", "last_first_cid = " + lastFirstLevelCid);
		
		// The task gets the user id, the starting cid and loadCount (20). Results arrive on
		// handler, which initHandler must already have set.
		new Thread(new FirstLevelCommentTask(this, handler,
				RingApplication.currentUser.getUserId(),
				lastFirstLevelCid, loadCount)).start();
		
		// Loading state: text updated, reload button hidden, spinner shown until the handler
		// reports back.
		loadingText.setText("正在加载中...");
		refreshButton.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Called after the first load, so taps on the list and popup tabs are only handled once
	 * adapters and data are in place.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		titleText.setOnClickListener(titleClickListener);
		firstLevelTab.setOnClickListener(firstLevelClickListener);
		secondLevelTab.setOnClickListener(secondLevelClickListener);
		// 点击列表项后的动作
		commentList.setOnItemClickListener(itemClickListener);
	}
	
	private void initHandler() {
		handler = new MyCommentHandler(this);
	}
	
	/**
	 * Reads the last requested cid and the local comment count for each tab, each defaulting to 0,
	 * replacing the field initialisers.
	 */
	private void loadPreferences() {
		prefs = getSharedPreferences("raying_preferences",
				Context.MODE_PRIVATE);
		lastFirstLevelCid = prefs.getInt("last_first_level_cid", 0);
		Log.i("MyCommentActivity", "last_first_cid = " + lastFirstLevelCid);
		lastSecondLevelCid = prefs.getInt("last_second_level_cid", 0);
		Log.i("MyCommentActivity", "last_second_cid = " + lastSecondLevelCid);
		firstLevelCount = prefs.getInt("first_level_count", 0);
		Log.i("MyCommentActivity", "last_local_first_id = " + firstLevelCount);
		secondLevelCount = prefs.getInt("second_level_count", 0);
		Log.i("MyCommentActivity", "last_local_second_id = " + secondLevelCount);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycom_activity);
		
        //加载preference信息
        loadPreferences();
        //初始化处理器
        initHandler();
        //初始化控件
        initViews();
        //加载第一个标签页的评论并显示
        loadFirstLevelComments();
        //绑定各种点击、选择监听器
        bindListeners();
	}
	
	/**
	 * The menu key is consumed and does nothing; all other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Page-start analytics, paired with the page-end calls in onPause.
	 */
	private void trackPageStart() {
		MobclickAgent.onPageStart("MyCommentActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCommentActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		trackPageStart();
	}
}
