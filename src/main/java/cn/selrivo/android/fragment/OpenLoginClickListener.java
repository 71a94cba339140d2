/*
 * Click handler that opens LoginActivity from the settings fragment with a plain startActivity
 * call.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.LoginActivity;

class OpenLoginClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	OpenLoginClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, LoginActivity.class);
		fragment.startActivity(intent);
	}

}
