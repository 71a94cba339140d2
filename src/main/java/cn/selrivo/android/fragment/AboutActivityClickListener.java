/*
 * Click handler that opens AboutActivity from the settings fragment, building the intent from the
 * fragment's context and launching it through the fragment.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.AboutActivity;

class AboutActivityClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	AboutActivityClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, AboutActivity.class);
		fragment.startActivity(intent);

	}
}
