/*
 * Click handler that opens HotFollowListActivity. It builds the intent with the fragment's static
 * context and starts it through the fragment itself.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.HotFollowListActivity;

class HotFollowClickListener implements View.OnClickListener{
	final BottomNavHomeFragment fragment;
	
	HotFollowClickListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(BottomNavHomeFragment.context, HotFollowListActivity.class);
		fragment.startActivity(intent);
	}
}
