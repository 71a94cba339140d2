/*
 * Applies the server address choice from a radio group to the shared ServerConfig fields. It also
 * records the choice as "external_access" in the activity's preferences.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.widget.RadioGroup;

import cn.selrivo.android.R;
import cn.selrivo.android.util.ServerConfig;

/**
 * 服务器IP设置的监听器
 * 用来设置访问服务器所使用的IP
 */
class SettingIpCheckedListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {

	SettingIpCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every branch sets ip to HOST and port to PORT. The branches differ only in the flag they
		// store and the text they log.
		switch (checkedId) {
		case R.id.radio_external_ip:
			//内网IP
			ServerConfig.ip = ServerConfig.HOST;
			ServerConfig.port = ServerConfig.PORT;
			activity.prefs.edit().putBoolean("external_access", false)
					.commit();
			// The log line joins ip, port and path with no separators between them.
			Log.i("SettingActivity", "变为内网IP：" + ServerConfig.ip
					+ ServerConfig.port + ServerConfig.path);
			break;
		case R.id.radio_internal_ip:
			//外网IP
			ServerConfig.ip = ServerConfig.HOST;
			ServerConfig.port = ServerConfig.PORT;
			activity.prefs.edit().putBoolean("external_access", true)
					.commit();
			Log.i("SettingActivity", "变为外网IP：" + ServerConfig.ip
					+ ServerConfig.port + ServerConfig.path);
			break;
		// Any other id, such as -1 after the group's check is cleared, resets ip and port but
		// writes no preference.
		default:
			//默认IP
			ServerConfig.ip = ServerConfig.HOST;
			ServerConfig.port = ServerConfig.PORT;
			Log.i("SettingActivity", "默认IP：" + ServerConfig.ip
					+ ServerConfig.port + ServerConfig.path);
			break;
		}
	}

	final SettingActivity activity;

}
