/*
 * Click handler for the follow-list button. A logged-out user gets a login prompt dialog, and a
 * logged-in user gets MyFollowListActivity, started for a result.
 */
package cn.selrivo.android.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.MyFollowListActivity;

/**
 * 我的关注列表按钮的点击监听器
 * 
 * @see BottomNavHomeFragment
 */
class FollowButtonListener implements View.OnClickListener {
	final BottomNavHomeFragment fragment;
	
	FollowButtonListener(BottomNavHomeFragment fragment){
			this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// 如果未登录
		if (!RingApplication.loggedIn) {
			//未登录，显示对话框
			AlertDialog.Builder loginDialogBuilder = new AlertDialog.Builder(
					BottomNavHomeFragment.context);
			loginDialogBuilder.setTitle("去登录？");
			// The dialog buttons reuse listeners held by the fragment: tutorialListener for the
			// positive button and shareListener for the negative one. What each does depends on
			// how the fragment assigned them.
			loginDialogBuilder.setPositiveButton("欣然前往",
					fragment.tutorialListener);
			loginDialogBuilder.setNegativeButton("残忍拒绝",
					fragment.shareListener);
			loginDialogBuilder.create().show();
		} else {
			Intent followIntent = new Intent(BottomNavHomeFragment.context,
					MyFollowListActivity.class);
			// Request code 411 identifies this launch when the result comes back to the fragment's
			// onActivityResult.
			fragment.startActivityForResult(followIntent,
					411);
		}
	}
}
