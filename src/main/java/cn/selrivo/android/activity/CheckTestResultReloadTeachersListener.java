/*
 * Reloads the recommended teachers. It copies the saved academy and first-level subject from
 * preferences into shared static search fields, using "" when a key is missing. It then starts a
 * RecommendedTeacherListThread with the current user's id, university and major and the activity's
 * score, and shows the loading dialog that the handler later dismisses.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.RecommendedTeacherListThread;

class CheckTestResultReloadTeachersListener implements View.OnClickListener
{
	final CheckTestResultActivity activity;
	
	CheckTestResultReloadTeachersListener (CheckTestResultActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		RingApplication.searchKeyword = activity.preferences.getString ("academy", "");
		RingApplication.searchSchool = activity.preferences.getString ("firstLevel", ""); //一级学科
		new Thread(new RecommendedTeacherListThread (activity, activity.handler, RingApplication.currentUser.getUserId(), RingApplication.currentUser.getUniversity(), RingApplication.currentUser.getMajor(), activity.score)).start();
		activity.loadingDialog.setMessage("正在加载中...");
		activity.loadingDialog.show();
		
	}
}
