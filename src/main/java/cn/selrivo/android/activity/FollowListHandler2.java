/*
 * Handles the hot-follow download result. Message what 0 carries a list of ConcernList entries,
 * which are appended to the activity's list before a redraw. Message what 14 carries an error
 * string, which is shown in place of the list along with the retry button.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class FollowListHandler2 extends Handler {
	final HotFollowListActivity activity;

	FollowListHandler2(HotFollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		List hotFollowList;
		switch (msg.what) {
		case 0:
			activity.loadingLayout.setVisibility(View.GONE);

			hotFollowList = (List) msg.obj;

			for (int i = 0; i < hotFollowList.size(); i++) {
				// Items are appended to whatever followList already holds. The cast throws
				// ClassCastException if an element is not a ConcernList.
				activity.followList.add((cn.selrivo.android.model.ConcernList) hotFollowList.get(i));
			}

			activity.reloadList();

			break;
		case 14:
			activity.progressBar.setVisibility(View.GONE);
			activity.retryButton.setVisibility(View.VISIBLE);

			activity.emptyText.setText((String) msg.obj);

			break;
		}
	}
}
