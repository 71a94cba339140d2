/*
 * Validates and sends a reply to the current comment. Trimmed empty input and logged-out users are
 * rejected with a toast; otherwise a background send starts and reports to a new
 * ReplyResultHandler.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.SubComment;
import cn.selrivo.android.network.CommentReplyThread;
import cn.selrivo.android.util.TimeUtil;

class ReplySubmitClickListener implements OnClickListener {

	final TeacherAssertDetailActivity activity;

	ReplySubmitClickListener(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void onClick(View v) {

		String text = activity.replyInput.getText().toString().trim();
		if (text.length() == 0)
			Toast.makeText(activity, "请输入回复内容", Toast.LENGTH_SHORT).show();
		else if (!RingApplication.loggedIn)
			Toast.makeText(activity, "请先登录哦", Toast.LENGTH_SHORT).show();
		else {
			Log.i("TeacherAssertDetailActivity",
					"评论ID = " + activity.assertItem.getId());
			// The thread receives the comment id, the teacher id, the current user's numeric id,
			// the replied-to user id from the last tapped reply, and the trimmed text.
			Thread thread = new Thread(new CommentReplyThread(activity,
					new ReplyResultHandler(activity), activity.assertItem.getId(),
					activity.teacher.getId(),
					Integer.parseInt(RingApplication.currentUser.getUserId()),
					activity.userId,
					activity.replyInput.getText().toString().trim()));
			thread.start();
			// Builds the local copy of the reply that ReplyResultHandler appends on success. It
			// copies the sent text, the current time, both user names and both ids.
			activity.question = new SubComment();
			activity.question.setContent(activity.replyInput.getText()
					.toString().trim());
			activity.question.setTime(TimeUtil.getCurrentTime());
			activity.question.setUserNameA(RingApplication.currentUser.getUserName());
			activity.question.setUserNameB(activity.replyTarget);
			activity.question.setReplyUid(activity.userId);
			activity.question.setUserId(Integer
					.parseInt(RingApplication.currentUser.getUserId()));
			// The bar hides at once, without waiting for the send to finish.
			activity.replyBar.setVisibility(View.GONE);
		}

	}

}
