/*
 * Click handler that closes the hot-follow list activity without setting any result.
 */
package cn.selrivo.android.activity;

import android.view.View;

class FollowFinishClickListener implements View.OnClickListener {
	final HotFollowListActivity activity;

	FollowFinishClickListener(HotFollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
