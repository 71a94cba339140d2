/*
 * Saves the switch that decides whether the intro screen shows at start-up as "show_first_page".
 * It writes to the user's preferences when RingApplication.loggedIn is true and to the general
 * preferences otherwise.
 */
package cn.selrivo.android.activity;

import android.widget.CompoundButton;

import cn.selrivo.android.RingApplication;

/**
 * 一开始启动是否显示介绍界面数据更新
 * 
 */
class SettingFirstPageCheckedListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	SettingFirstPageCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (RingApplication.loggedIn) {
			activity.userPrefs.edit().putBoolean("show_first_page", isChecked)
					.commit();
		} else {
			activity.prefs.edit().putBoolean("show_first_page", isChecked).commit();
		}
	}

	final SettingActivity activity;

}
