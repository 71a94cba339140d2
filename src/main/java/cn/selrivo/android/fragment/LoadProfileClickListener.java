/*
 * Click handler that starts a SearchTopTeachersTask on a new thread with the search keyword,
 * school and major from RingApplication. The task's results go to the fragment's scrollHandler.
 */
package cn.selrivo.android.fragment;

import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.SearchTopTeachersTask;

class LoadProfileClickListener implements View.OnClickListener{
	final BottomNavHomeFragment fragment;
	
	LoadProfileClickListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		SearchTopTeachersTask topTeacherThread = new SearchTopTeachersTask(BottomNavHomeFragment.context, fragment.scrollHandler,
				RingApplication.searchKeyword, RingApplication.searchSchool, RingApplication.searchMajor);
		new Thread(topTeacherThread).start();
		// The loading bar, share button and hint text switch to a loading state at once, while the
		// task is still running.
		fragment.loadingBar.setVisibility(View.VISIBLE);
		fragment.shareButton.setVisibility(View.GONE);
		fragment.hintText.setText("正在加载中...");
		
	}
}
