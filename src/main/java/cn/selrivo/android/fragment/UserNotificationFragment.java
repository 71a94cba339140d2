/*
 * Lists the logged-in user's notifications. onCreateView finds the status views, resolves context
 * and preferences and builds the handler. loadData then fills the list from the local
 * user_notification table and starts a UserNotificationThread with the last id saved in
 * preferences, and the adapter is created afterwards over that list. Redraws run through
 * NotificationListUpdateThread. A child-screen result with request code 100 marks one notification
 * deleted and removes it from the list.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.NotificationAdapter;
import cn.selrivo.android.database.NotificationDatabase;
import cn.selrivo.android.database.NotificationTableUpdater;
import cn.selrivo.android.model.Notification2;
import cn.selrivo.android.network.UserNotificationThread;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserNotificationFragment extends Fragment {
	
	Context context;
	SharedPreferences preferences;
	NotificationAdapter adapter;
	
	private ListView listView;	// 通知列表
	RelativeLayout statusLayout;
	TextView statusText;
	ImageButton refreshButton;
	ProgressBar progressBar;
	
	Notification2 selectedNotification;
	List<Notification2> notifications;
	Handler handler;
	
	/**
	 * Gates the Log.i calls in onCreateView and loadData; the logs in onActivityResult always
	 * print.
	 */
	static boolean debug = true;
	
	@SuppressLint("ValidFragment")
	public UserNotificationFragment(Context context) {
		this.context = context;
	}
	
	/**
	 * Empty constructor for system recreation; context then comes from getActivity in
	 * onCreateView.
	 */
	public UserNotificationFragment() {}
	
	// 请求处理回掉
	private void initHandler() {
		handler = new UserNotificationHandler(this);
	}
	
	private AbsListView.OnScrollListener scrollListener = new NotificationScrollListener(this);
	private View.OnClickListener refreshClickListener = new LoadMoreClickListener(this);
	
	Runnable refreshRunnable = new NotificationAdapterRefreshRunnable(this);
	
	private void loadData() {
		if (debug) {
			Log.i("UserNotiFragment", "开始初始化数据——用户通知....");
		}
		
		// Starts as an empty list so a logged-out user still gives the adapter a non-null list.
		this.notifications = new ArrayList<Notification2>();
	
		// 从本地加载通知
		if (RingApplication.loggedIn) {
			if (debug) {
				Log.i("UserNotiFragment", "加载本地通知");
			}
			NotificationDatabase notificationDatabase = new NotificationDatabase(context, "user_notification");
			// 载入前20条通知
			notifications =  notificationDatabase.getNotifications(0, 20);
			// A null result from the database becomes an empty list, so the adapter and later get
			// and remove calls always have a list.
			if (notifications == null) {
				notifications = new ArrayList<Notification2>();
			}
			
			Collections.reverse(notifications);	// 反转本地列表
			
			// 重新加载通知列表
			reloadList();
			
			// 网络请求
			if (debug) {
				Log.i("UserNotiFragment", "启动线程请求用户通知...");
			}
			
			// While the network thread runs, the status row shows the loading text and spinner,
			// and the refresh button is hidden.
			statusText.setText("正在加载中...");
			statusText.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			
			// The user id is held as a String and must parse as an int; a non-numeric id makes
			// parseInt throw NumberFormatException.
			int uid = Integer.parseInt(RingApplication.currentUser.getUserId());
			// Defaults to 0 when no id has been saved yet.
			int lastId = preferences.getInt("last_user_nid", 0);
			new Thread(new UserNotificationThread(context, handler, uid, lastId)).start();
		} else {
			if (debug) {
				Log.i("UserNotiFragment", "未登录");
			}
			// Logged out, there is no database read or network request; only the not-logged-in
			// text shows, with neither spinner nor refresh button.
			statusText.setText("未登录");
			statusText.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			statusLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}
	
	// 重新加载通知列表
	// 绘制通知列表
	final void reloadList() {
		// 重新绘制视图
		NotificationListUpdateThread updateThread = new NotificationListUpdateThread(this);
		// Each call starts a new NotificationListUpdateThread to redraw the list.
		updateThread.start();
	}
	
	public Handler getHandler() {
		return handler;
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new UserNotificationItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new UserNotificationItemLongClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if (debug) {
			Log.i("UserNotiFragment", "onCreateView start...");
		}
		
		View rootView = inflater.inflate(R.layout.user_notification_layout, container, false);
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.initial_status_progress_bar);
		statusText = (TextView) rootView.findViewById(R.id.initial_status_text);
		refreshButton = (ImageButton) rootView.findViewById(R.id.initial_status_refresh_button);
		statusLayout = (RelativeLayout) rootView.findViewById(R.id.initial_status_layout);
		listView = (ListView) rootView.findViewById(R.id.notification_list);
		// Context is null after recreation through the empty constructor, so the host activity is
		// used.
		if(context == null) {
			context = getActivity();
		}
		preferences = context.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
		
		// initHandler must run before loadData, which passes the handler to the network thread; in
		// the other order that thread would receive null.
		initHandler();
		loadData();
		
		// The adapter is built after loadData so it wraps the list that loadData last assigned,
		// including the reversed local entries.
		adapter = new NotificationAdapter(context, notifications);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
	
		refreshButton.setOnClickListener(refreshClickListener);
		
		return rootView;
	}
	
	// 捕获通知删除的消息
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 100 is handled, and the data intent must carry the row
		// position.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 100: {
					// 获取位置信息
					int position = data.getIntExtra("position", -1);
					if (position == -1) {
						Log.i("UserNotiFragment", "位置获取错误，position = -1");
						break;
					}
					Log.i("UserNotiFragment", "从intent中读取到的 position = " + position);
					// The position indexes the in-memory notifications list; a value outside 0 to
					// size minus 1 makes get throw IndexOutOfBoundsException.
					selectedNotification = notifications.get(position);
					
					NotificationTableUpdater notificationTableUpdater = new NotificationTableUpdater(context, "user_notification");
					// 删除所选条目
					int result = notificationTableUpdater.markNotificationDeleted(selectedNotification.getId());
					// The entry leaves the in-memory list only when the update reports exactly 1,
					// and the list is then redrawn.
					if (result == 1) {
						notifications.remove(position);
						reloadList();
					}
				} break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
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
