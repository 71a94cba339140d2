/*
 * Click handler that opens SettingActivity, building the intent from the settings fragment's
 * context and starting it via the fragment.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.SettingActivity;

class SettingActivityClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	SettingActivityClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, SettingActivity.class);
		fragment.startActivity(intent);
	}

}
