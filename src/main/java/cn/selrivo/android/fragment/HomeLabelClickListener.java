/*
 * Click handler on the home fragment that lets only logged-in users reach the teacher test.
 * Logged-in users with a stored answer count go straight to TestForTeacherActivity. Without a
 * stored count, it fetches one on AnswerCountThread while a progress dialog shows. Logged-out
 * users get a dialog wired to the fragment's tutorialListener and shareListener.
 */
package cn.selrivo.android.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.TestForTeacherActivity;
import cn.selrivo.android.network.AnswerCountThread;

class HomeLabelClickListener implements View.OnClickListener {

	final BottomNavHomeFragment fragment;

	HomeLabelClickListener(BottomNavHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			int answered_question = fragment.userPrefs.getInt(
					"already_answerd", -1);
			Log.i("BottomNavHomeFragment", "用户答题数为：" + answered_question);
			// -1 is the default when the preference key is absent, so it marks a count that has
			// not been fetched yet.
			if (answered_question == -1) {
				Thread answer_thread = new Thread(new AnswerCountThread(
						BottomNavHomeFragment.context, fragment.uiHandler,
						RingApplication.currentUser.getUserId()));
				answer_thread.start();
				fragment.progressDialog.setMessage("小瑞正在跟服务器沟通，请稍等");
				fragment.progressDialog.show();
			} else {
				Intent intent = new Intent(BottomNavHomeFragment.context,
						TestForTeacherActivity.class);
				fragment.startActivity(intent);
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					BottomNavHomeFragment.context);
			builder.setTitle("去登录？");
			builder.setPositiveButton("欣然前往", fragment.tutorialListener);
			builder.setNegativeButton("残忍拒绝", fragment.shareListener);
			builder.create().show();
		}
	}

}
