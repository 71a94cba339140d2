/*
 * Click handler that starts NotificationActivity from the settings fragment, using the fragment's
 * context to build the intent.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.NotificationActivity;

class NotificationClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	NotificationClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context,
				NotificationActivity.class);
		fragment.startActivity(intent);

	}
}
