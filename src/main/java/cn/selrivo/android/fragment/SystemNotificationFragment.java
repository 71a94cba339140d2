/*
 * Shows the logged-in user's system notifications in a list. onCreateView gets the status views,
 * context and shared preferences and creates the SystemNotificationHandler. loadNotifications then
 * fills the list from the local database and starts a NotificationRefreshThread and a
 * NotificationFetcher thread that reports to the handler. The adapter is built only afterwards, on
 * whatever list loadNotifications left in notifications.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.ImageTextListAdapter;
import cn.selrivo.android.database.NotificationDatabase;
import cn.selrivo.android.model.Notification;
import cn.selrivo.android.network.NotificationFetcher;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 系统通知Fragment
 */
public class SystemNotificationFragment extends Fragment {
	Context context;
	
	private ListView listView;
	//数据链表
	List<Notification> notifications;
	//数据适配器
	ImageTextListAdapter adapter;
	//消息处理器
	Handler handler;
	
	//界面状态控件
	RelativeLayout emptyLayout;
	TextView statusText;
	ImageButton refreshButton;
	ProgressBar loadingBar;
	
	/**
	 * Always the shared raying_preferences file; last_system_nid is read from it.
	 */
	SharedPreferences preferences;
	
	//辅助变量
	boolean loaded = false;
	
	Notification selectedNotification;
	
	public SystemNotificationFragment() {
		
	}
	
	/**
	 * Static, so every instance shares this logging switch.
	 */
	static boolean debugLog = true;
	private View.OnClickListener refreshClickListener = new SystemNotificationRefreshListener(this);
	
	@SuppressLint("ValidFragment")
	public SystemNotificationFragment(Context context) {
		this.context = context;
	}
	
	/**
	 * 读取数据
	 */
	Runnable loadRunnable = new NotificationAdapterRefresher(this);
	
	/*
	 * 初始化消息通知序列
	 * 
	 */
	private void loadNotifications() {
		if(debugLog) {
			Log.i("SystemNotificationFragment", "开始初始化数据——系统通知....");
		}
		notifications = new ArrayList<Notification>();
		if(RingApplication.loggedIn) {
			NotificationDatabase database = new NotificationDatabase(context,"system_notification");
			// Reads the system_notification store with getNotices(0, 20). A null result becomes an
			// empty list before the order is reversed.
			notifications =  database.getNotices(0, 20);
			if(notifications == null) {
				notifications = new ArrayList<Notification>();
			}
			// The reversal is in place, so the list the adapter later receives holds the rows in
			// the opposite order to what getNotices returned.
			Collections.reverse(notifications);
			// The refresh thread starts before the loading state is shown and before the adapter
			// exists.
			startLoadThread();
			if(debugLog) {
				Log.i("SystemNotificationFragment", "启动线程请求系统通知...");
			}
	        // While logged in, the empty layout shows a spinner and the loading text, and the
	        // refresh button is gone. The fetcher then starts with the user id parsed as an int
	        // and last_system_nid, which defaults to 0, so a non-numeric id throws
	        // NumberFormatException.
	        statusText.setText("正在加载中...");
	        statusText.setVisibility(View.VISIBLE);
	        emptyLayout.setVisibility(View.VISIBLE);
	        loadingBar.setVisibility(View.VISIBLE);
	        refreshButton.setVisibility(View.GONE);
	        
	        new Thread(new NotificationFetcher(context, handler, 
	        		Integer.parseInt(RingApplication.currentUser.getUserId()) , 
					preferences.getInt("last_system_nid", 0))).start();
		} else {
			if(debugLog) {
				Log.i("SystemNotificationFragment", "未登录");
			}
			// When logged out, only the status text shows: there is no spinner, no refresh button
			// and no fetch.
			statusText.setText("未登录");
			statusText.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
		    emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 启动加载线程
	 */
	final void startLoadThread() {
		new NotificationRefreshThread(this).start();
	}
	
	private void initHandler() {
		handler = new SystemNotificationHandler(this);
	}
	
	/**
	 * 返回本fragment的消息处理器
	 */
	public Handler getHandler() {
		// Null until onCreateView has run initHandler.
		return handler;
	}

	/**
	 * 条目被点击时候的动作
	 */
	private AdapterView.OnItemClickListener itemClickListener = new NotificationItemClickListener(this);
	
	/**
	 * 长按条目时候的动作
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new NotificationItemLongClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(debugLog) {
			Log.i("SystemNotificationFragment", "onCreateView start...");
		}
		View view = inflater.inflate(R.layout.message_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.message_list_view);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
		statusText = (TextView) view.findViewById(R.id.loading_text);
		refreshButton = (ImageButton) view.findViewById(R.id.refresh_notification);
		loadingBar = (ProgressBar) view.findViewById(R.id.my_progress_bar);
		if(context == null) {
			context = getActivity();
		}
		// The preferences and the handler must exist before loadNotifications, which reads
		// last_system_nid and passes the handler to the fetcher.
		preferences = context.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
		initHandler();
		loadNotifications();
		
		// Built after loadNotifications because that method replaces the notifications reference.
		adapter = new ImageTextListAdapter(context, notifications);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		
		refreshButton.setOnClickListener(refreshClickListener);
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}
}
