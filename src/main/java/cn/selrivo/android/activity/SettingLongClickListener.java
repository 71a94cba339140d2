/*
 * Long-pressing a view on the settings screen toggles the network, version and tip panels together
 * between visible and invisible. activity.pendingReset records which of the two states they are
 * in.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;

/**
 * 网络设置界面的长按关于界面的监听器
 * 
 */
class SettingLongClickListener implements View.OnLongClickListener {

	SettingLongClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public boolean onLongClick(View v) {
		Log.i("SettingActivity", "长按");
		//panel的状态和pendingReset是一致的
		if (activity.pendingReset) {
			activity.networkPanel.setVisibility(View.INVISIBLE);
			activity.versionPanel.setVisibility(View.INVISIBLE);
			activity.tipPanel.setVisibility(View.INVISIBLE);
			activity.pendingReset = false;
		} else {
			activity.networkPanel.setVisibility(View.VISIBLE);
			activity.versionPanel.setVisibility(View.VISIBLE);
			activity.tipPanel.setVisibility(View.VISIBLE);
			activity.pendingReset = true;
		}
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}

	final SettingActivity activity;

}
