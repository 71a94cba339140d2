/*
 * Opens the follow list screen for the tapped hot-follow entry. It passes the entry, a source flag
 * and the entry's position, and expects a result under request code 1000.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class FollowItemClickListener implements AdapterView.OnItemClickListener {
	final HotFollowListActivity activity;

	FollowItemClickListener(HotFollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {
		Intent intent = new Intent(activity, FollowListActivity.class);

		Bundle bundle = new Bundle();
		// The clicked index maps straight into followList, so the adapter must show that list in
		// the same order.
		bundle.putSerializable("followList", (Serializable) activity.followList.get(which));
		bundle.putInt("from", 0); // 表示这是热门关注列表跳转过去的
		bundle.putInt("position", which); // 记录从热门列表中进入该关注列表时，这个关注列表在热门列表中所处的位置，以便返回时更新数据
		intent.putExtras(bundle);

		// Request code 1000 marks this request when the result comes back to the hot-follow
		// activity.
		activity.startActivityForResult(intent, 1000);
	}
}
