/*
 * Click handler that launches AppsActivity, using the settings fragment's context for the intent
 * and the fragment itself to start it.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.AppsActivity;

class AppsClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	AppsClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, AppsActivity.class);
		fragment.startActivity(intent);
	}
}
