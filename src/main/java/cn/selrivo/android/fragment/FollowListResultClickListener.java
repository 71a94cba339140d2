/*
 * Click handler that opens MyFollowListActivity for a result under request code 411, which the
 * fragment receives in onActivityResult.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.MyFollowListActivity;

class FollowListResultClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	FollowListResultClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context,
				MyFollowListActivity.class);
		fragment.startActivityForResult(intent, 411);
	}

}
