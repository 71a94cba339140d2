/*
 * Switches ServerConfig.path between the stable and development server paths from a radio group,
 * and stores the choice as "stable_version".
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.widget.RadioGroup;

import cn.selrivo.android.R;
import cn.selrivo.android.util.ServerConfig;

class SettingVersionCheckedListener implements RadioGroup.OnCheckedChangeListener {

	SettingVersionCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_stable_version:
			ServerConfig.path = "/ring";
			activity.prefs.edit().putBoolean("stable_version", true)
					.commit();
			Log.i("SettingActivity", "变为稳定版本：" + ServerConfig.path);
			break;
		case R.id.radio_dev_version:
			ServerConfig.path = "/ringtest";
			activity.prefs.edit().putBoolean("stable_version", false)
					.commit();
			Log.i("SettingActivity", "变为开发版本：" + ServerConfig.path);
			break;
		// Any other id falls back to the development path without writing the preference, so the
		// stored flag keeps its last saved value.
		default:
			ServerConfig.path = "/ringtest";
			Log.i("SettingActivity", "默认版本：" + ServerConfig.path);
			break;
		}
	}

	final SettingActivity activity;

}
