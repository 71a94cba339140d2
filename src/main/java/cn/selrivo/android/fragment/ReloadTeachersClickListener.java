/*
 * Click handler that refetches teachers on a new thread, with results sent to
 * fragment.dataHandler, and switches the slider area into a loading state.
 */
package cn.selrivo.android.fragment;

import android.view.View;

import cn.selrivo.android.network.TeacherFetchThread;

class ReloadTeachersClickListener implements View.OnClickListener{
	final BottomNavHomeFragment fragment;
	
	ReloadTeachersClickListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		//重新加载数据
		TeacherFetchThread teacherFetchThread = new TeacherFetchThread
				(BottomNavHomeFragment.context, fragment.dataHandler, 0);
		new Thread(teacherFetchThread).start();
		// 显示进度条
		fragment.searchLoadingBar.setVisibility(View.VISIBLE);
		fragment.clearButton.setVisibility(View.GONE);
		fragment.progressText.setText("正在加载中...");			
	}
}
