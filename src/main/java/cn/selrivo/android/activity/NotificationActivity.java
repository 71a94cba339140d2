/*
 * Shows user notifications and system notifications as two tabs that share one content container.
 * showTab resets both tab colours, hides any fragment already added, then either adds the chosen
 * fragment the first time or shows the existing one, all in a single transaction. Fragments are
 * created lazily and kept after that, so switching tabs hides them instead of destroying them.
 * onCreate wires the back button and the three tab buttons to listener classes built with this
 * activity, then opens tab 0.
 */
package cn.selrivo.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.selrivo.android.R;
import cn.selrivo.android.fragment.SystemNotificationFragment;
import cn.selrivo.android.fragment.UserNotificationFragment;

import com.umeng.analytics.MobclickAgent;

public class NotificationActivity extends FragmentActivity {
	
	private Button unusedTabButton, userTabButton, systemTabButton;
	private ImageButton backButton;
	
	UserNotificationFragment userFragment;
	SystemNotificationFragment systemFragment;
	private FragmentManager fragmentManager;
	
	// 当前选项卡
	int selectedTab = 0;
	
	// ---------------------------------
	// 监听器
	// ---------------------------------
	
	// 关闭页面
	private View.OnClickListener backClickListener = new CloseNotificationClickListener(this);
	
	/**
	 * Bound to the button stored in unusedTabButton.
	 */
	private View.OnClickListener tabClickListener = new ClearNotificationsClickListener(this);
	
	// 用户通知
	private View.OnClickListener userTabClickListener = new NotificationFilterZeroListener(this);
	
	// 系统通知
	private View.OnClickListener systemTabClickListener = new NotificationFilterOneListener(this);
	
	private void resetTabColors() {
		
		userTabButton.setBackgroundColor(getResources().getColor(R.color.BackGround));
		systemTabButton.setBackgroundColor(getResources().getColor(R.color.BackGround));
	}
	
	/**
	 * Only 0 and 1 select a fragment; any other value leaves every fragment hidden and both tabs
	 * uncoloured.
	 */
	void showTab(int i){
		
		resetTabColors();
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding first ensures that only the fragment shown below remains visible in the shared
		// container.
		hideFragments(transaction);
		
		switch (i) {
		case 0:
			userTabButton.setBackgroundColor(getResources().getColor(R.color.MainOrange));
			// 如果该Fragment尚未创建
			if(null == userFragment) {
				// Created once and then reused; later calls only show it, so it keeps its state
				// between switches.
				userFragment = new UserNotificationFragment(
						NotificationActivity.this);
				transaction.add(R.id.notification_content_layout, userFragment);
			} 
			// 如果Fragment已经存在，直接显示即可
			else {
				transaction.show(userFragment);
			}
			
			break;
		case 1:
			systemTabButton.setBackgroundColor(getResources().getColor(R.color.MainOrange));
			// 如果该Fragment尚未创建
			if(null == systemFragment) {
				systemFragment = new SystemNotificationFragment(NotificationActivity.this);
				transaction.add(R.id.notification_content_layout,
						systemFragment);
			} 
			// 如果Fragment已经存在，直接显示即可
			else {
				transaction.show(systemFragment);
			}
			break;
		}
		
		// The hides and the add or show happen in one commit, so the switch is applied as a single
		// step.
		transaction.commit();
		
	}

	// 将各个Fragment设置为不可见
	private void hideFragments(FragmentTransaction ft) {
		if (userFragment != null) {
			ft.hide(userFragment);
		}
		if (systemFragment != null) {
			ft.hide(systemFragment);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);
		
		backButton = (ImageButton) findViewById(R.id.back_button);
		
		// 返回按钮及标签页的点击事件监听
		backButton.setOnClickListener(backClickListener);
		
		unusedTabButton = (Button) findViewById(R.id.right_tab_button);
		unusedTabButton.setOnClickListener(tabClickListener);
		userTabButton = (Button) findViewById(R.id.user_tab_button);
		userTabButton.setOnClickListener(userTabClickListener);
		systemTabButton = (Button) findViewById(R.id.system_tab_button);
		systemTabButton.setOnClickListener(systemTabClickListener);
		
		// Must be set before showTab, which opens its transaction from this manager.
		fragmentManager = getSupportFragmentManager();
		
		showTab(0);
	}

	// 友盟统计
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
