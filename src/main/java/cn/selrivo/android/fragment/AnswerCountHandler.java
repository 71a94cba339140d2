/*
 * Handler that dispatches on msg.what, running on the thread whose looper it was created with.
 * Codes 11 and 12 match what ApkDownloadTask sends: a progress tick and download finished. Codes 2
 * and -2 report whether the user's answer count was fetched. The success path saves the count and
 * opens the teacher test screen.
 */
package cn.selrivo.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.TestForTeacherActivity;

/**
 * It is a Handler defined in BottomNavHomeFragment
 * It handles the answer count result and the apk download progress
 *
 */
class AnswerCountHandler extends Handler{
	final BottomNavHomeFragment fragment;
	
	AnswerCountHandler(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	

	@Override
	public void handleMessage(Message msg){
		switch (msg.what){
		case 11:
			// retryCount holds the percentage the download worker computed before sending code 11.
			fragment.updateProgressBar.setProgress(fragment.retryCount);
			break;
		case 12:
			fragment.installLocalApk(); 
			break;
		case -2:
			Log.i("BottomNavHomeFragment", "获取用户答题数失败");
			fragment.progressDialog.dismiss();
			Toast.makeText(BottomNavHomeFragment.context, "测试系统还没准备好，请稍候", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Log.i("BottomNavHomeFragment", "成功获取用户答题数");
			// msg.obj must print as a decimal integer, or parseInt throws on this handler's
			// thread.
			String string = msg.obj.toString();
			int count = Integer.parseInt(string);	//获取到的服务端用户答题数
			// The total falls back to 45 when the preference is absent, and is only logged here.
			int sum = fragment.defaultPrefs.getInt("question_num", 45);	//题库中总共的题目数
			Log.i("BottomNavHomeFragment", "count = " + count + " sum = " + sum);
			// When logged in, userPrefs is reopened under the current user's id so the count is
			// stored per user. Otherwise the userPrefs object already held by the fragment is
			// written.
			if (RingApplication.loggedIn)
				fragment.userPrefs = BottomNavHomeFragment.context.getSharedPreferences(RingApplication.currentUser.getUserId(), Context.MODE_PRIVATE);		
			fragment.userPrefs.edit().putInt("already_answerd", count).commit();
			
			//跳转到出题界面
			Intent testIntent = new Intent(BottomNavHomeFragment.context, TestForTeacherActivity.class);
			fragment.startActivity(testIntent);
			
			// The progress dialog is closed in both the success and failure branches; here it
			// happens after the test activity is started.
			fragment.progressDialog.dismiss();
		}
	}
	
}
