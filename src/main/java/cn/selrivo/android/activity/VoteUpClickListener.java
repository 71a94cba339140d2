/*
 * Sends an up-vote on the current comment from a background thread if the user is logged in;
 * otherwise it asks them to log in.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.CommentVoteThread;

class VoteUpClickListener implements OnClickListener {

	final TeacherAssertDetailActivity activity;

	VoteUpClickListener(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			// The vote direction 1 is stored in currentUserId and also passed to the vote thread,
			// which reports to sendHandler. The popup is dismissed in both branches.
			activity.currentUserId = 1;
			Thread thread = new Thread(new CommentVoteThread(activity,
					activity.sendHandler,
					Integer.parseInt(RingApplication.currentUser.getUserId()),
					activity.assertItem.getId(),
					1));
			thread.start();
		} else
			Toast.makeText(activity, "请先登录哦", Toast.LENGTH_SHORT).show();
		activity.popup.dismiss();
	}

}
