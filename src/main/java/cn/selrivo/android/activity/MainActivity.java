/*
 * Runs the main screen: four bottom tabs (home, search, news, settings), each backed by a fragment
 * created on first selection inside the R.id.vessel container. A tab click reaches selectTab,
 * which greys out every tab and hides every existing fragment. It then highlights the chosen tab
 * and adds or shows its fragment, all in one transaction. Fragments are kept in fields after
 * creation, so switching tabs hides and shows them instead of rebuilding them. Pressing back opens
 * an exit confirmation dialog rather than closing directly.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.fragment.BottomNavHomeFragment;
import cn.selrivo.android.fragment.BottomNavSearchFragment;
import cn.selrivo.android.fragment.SettingFragment;

import com.umeng.analytics.MobclickAgent;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private FragmentManager fragmentManager;
	/**
	 * MainHandler instance passed to the home and settings fragments when they are created.
	 */
	private Handler handler;
	private BottomNavHomeFragment homeFragment;
	private BottomNavSearchFragment searchFragment;
	private NewsFragmentMain newsFragment;
	private SettingFragment settingFragment;
	private View homeTab;
	private View searchTab;
	private View newsTab;
	private View settingTab;
	private ImageView homeIcon;
	private ImageView searchIcon;
	private ImageView newsIcon;
	private ImageView settingIcon;
	private TextView homeLabel;
	private TextView searchLabel;
	private TextView newsLabel;
	private TextView settingLabel;
	private RelativeLayout homeTabLayout;
	private RelativeLayout searchTabLayout;
	private RelativeLayout newsTabLayout;
	private RelativeLayout settingTabLayout;
	/**
	 * Button listeners for the exit dialog, built at construction with this activity.
	 */
	private DialogInterface.OnClickListener exitListener = new ExitConfirmListener(this);
	private DialogInterface.OnClickListener cancelListener =new DismissDialogListener2(this);

	private void initViews() {
		homeTab = findViewById(R.id.tab_home);
		searchTab = findViewById(R.id.tab_search);
		newsTab = findViewById(R.id.tab_news);
		settingTab = findViewById(R.id.tab_setting);
		homeIcon = ((ImageView) findViewById(R.id.iv_home));
		searchIcon = ((ImageView) findViewById(R.id.iv_search));
		newsIcon = ((ImageView) findViewById(R.id.iv_news));
		settingIcon = ((ImageView) findViewById(R.id.iv_setting));
		homeLabel = ((TextView) findViewById(R.id.tv_home));
		searchLabel = ((TextView) findViewById(R.id.tv_search));
		newsLabel = ((TextView) findViewById(R.id.tv_news));
		settingLabel = ((TextView) findViewById(R.id.tv_setting));
		// These look up the same ids as the tab views above, so each tab view must be a
		// RelativeLayout or the cast fails.
		homeTabLayout = ((RelativeLayout) findViewById(R.id.tab_home));
		searchTabLayout = ((RelativeLayout) findViewById(R.id.tab_search));
		newsTabLayout = ((RelativeLayout) findViewById(R.id.tab_news));
		settingTabLayout = ((RelativeLayout) findViewById(R.id.tab_setting));
		homeTab.setOnClickListener(this);
		searchTab.setOnClickListener(this);
		newsTab.setOnClickListener(this);
		settingTab.setOnClickListener(this);
	}

	/**
	 * Maps 0 to home, 1 to search and 2 to news; any other value, such as 3 from onClick, falls to
	 * settings. resetTabs and hideFragments run first, so only the chosen tab ends up highlighted
	 * and only its fragment visible.
	 */
	void selectTab(int index) {
		resetTabs();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			homeIcon.setImageResource(R.drawable.main_bottom_home_true);
			// -1 is 0xFFFFFFFF as an ARGB int, i.e. Color.WHITE.
			homeLabel.setTextColor(-1);
			homeTabLayout.setBackgroundColor(getResources().getColor(
					R.color.main_accent));
			// The first visit adds a new fragment; later visits only show the kept instance, so
			// its state survives tab switches.
			if (homeFragment == null) {
				homeFragment = new BottomNavHomeFragment(this,
						this, handler);
				transaction.add(R.id.vessel, homeFragment);
			} else {
				transaction.show(homeFragment);
			}
			break;

		case 1:
			searchIcon.setImageResource(R.drawable.main_bottom_search_true);
			searchLabel.setTextColor(-1);
			searchTabLayout.setBackgroundColor(getResources().getColor(R.color.main_accent));
			if (searchFragment == null) {
				searchFragment = new BottomNavSearchFragment(this,this);
				transaction.add(R.id.vessel, searchFragment);
			} else {
				transaction.show(searchFragment);
			}
			break;

		case 2:
			newsIcon
					.setImageResource(R.drawable.main_bottom_news_true);
			newsLabel.setTextColor(-1);
			newsTabLayout.setBackgroundColor(getResources().getColor(R.color.main_accent));
			if (newsFragment == null) {
				newsFragment = new NewsFragmentMain(this);
				transaction.add(R.id.vessel, newsFragment);
			} else {
				transaction.show(newsFragment);
			}
			break;

		default:
			settingIcon
					.setImageResource(R.drawable.main_bottom_setting_true);
			settingLabel.setTextColor(-1);
			settingTabLayout.setBackgroundColor(getResources().getColor(
					R.color.main_accent));
			if (settingFragment == null) {
				settingFragment = new SettingFragment(this,
						this, handler);
				transaction.add(R.id.vessel, settingFragment);
			} else {
				transaction.show(settingFragment);
			}
			break;
		}
		// One commit per selection; FragmentTransaction.commit schedules the changes instead of
		// applying them immediately.
		transaction.commit();
	}

	/**
	 * Each fragment is checked for null because it exists only after its tab was first selected.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (searchFragment != null) {
			transaction.hide(searchFragment);
		}
		if (newsFragment != null) {
			transaction.hide(newsFragment);
		}
		if (settingFragment != null) {
			transaction.hide(settingFragment);
		}
	}

	/**
	 * Sets every tab's icon, label and background to the unselected look, so selectTab only has to
	 * highlight one.
	 */
	private void resetTabs() {
		homeIcon
				.setImageResource(R.drawable.main_bottom_home_false);
		homeLabel.setTextColor(Color.parseColor("#82858b"));
		searchIcon
				.setImageResource(R.drawable.main_bottom_search_false);
		searchLabel.setTextColor(Color.parseColor("#82858b"));
		newsIcon
				.setImageResource(R.drawable.main_bottom_news_false);
		newsLabel.setTextColor(Color.parseColor("#82858b"));
		settingIcon
				.setImageResource(R.drawable.main_bottom_setting_false);
		settingLabel.setTextColor(Color.parseColor("#82858b"));
		homeTabLayout.setBackgroundColor(getResources().getColor(R.color.tab_unselected));
		searchTabLayout
				.setBackgroundColor(getResources().getColor(R.color.tab_unselected));
		newsTabLayout.setBackgroundColor(getResources().getColor(R.color.tab_unselected));
		settingTabLayout.setBackgroundColor(getResources().getColor(
				R.color.tab_unselected));
	}

	/**
	 * The dialog is built on the given context; "退出" triggers exitListener and "取消" triggers
	 * cancelListener.
	 */
	protected void showExitDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("确定要退出吗");
		builder.setPositiveButton("退出", exitListener);
		builder.setNegativeButton("取消", cancelListener);
		builder.create().show();
	}

	/**
	 * super is not called, so back never finishes the activity by itself; leaving goes only
	 * through the dialog.
	 */
	@Override
	public void onBackPressed() {
		Log.i("MainActivity", "按下了返回键");
		showExitDialog(this);
	}

	@Override
	public void onClick(View v) {
		// Only the four tab views register this listener; any other id does nothing.
		switch (v.getId()) {
		case R.id.tab_home:// 首页
			selectTab(0);
			break;
		case R.id.tab_search:// 搜索
			selectTab(1);
			break;
		case R.id.tab_news:// 新闻资讯
			selectTab(2);
			break;
		case R.id.tab_setting:// 设置
			selectTab(3);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// handler must exist before selectTab(0) passes it to the home fragment, and
		// fragmentManager must be set before selectTab begins a transaction.
		handler = new MainHandler(this);
		initViews();
		fragmentManager = getSupportFragmentManager();
		selectTab(0);
	}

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
