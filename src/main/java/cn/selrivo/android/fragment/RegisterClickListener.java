/*
 * Opens RegisterActivity through the fragment's startActivity on each click, with no login check,
 * unlike the feedback button.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.RegisterActivity;

class RegisterClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	RegisterClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, RegisterActivity.class);
		fragment.startActivity(intent);
	}

}
