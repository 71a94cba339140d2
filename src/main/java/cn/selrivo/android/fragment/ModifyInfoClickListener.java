/*
 * Click handler that opens ModifyInfoActivity for a result with request code 900, but only when
 * the user is logged in; otherwise the tap does nothing.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.ModifyInfoActivity;

class ModifyInfoClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	ModifyInfoClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			Intent intent = new Intent(fragment.context,
					ModifyInfoActivity.class);
			fragment.startActivityForResult(intent, 900);
		}
	}

}
