/*
 * Makes the author of a tapped reply the reply target and updates the hint text, showing the reply
 * bar if it was hidden.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.selrivo.android.RingApplication;

class ReplyItemClickListener implements OnItemClickListener {

	final TeacherAssertDetailActivity activity;

	ReplyItemClickListener(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.replyBar.getVisibility() != View.VISIBLE)
			activity.replyBar.setVisibility(View.VISIBLE);
		// The list position runs one ahead of the replies index, so position 1 maps to replies
		// index 0.
		activity.userId = activity.replies.get(position - 1).getUserId();
		// When the tapped reply's author wrote the comment and the comment is anonymous, the real
		// name is withheld. The target becomes "you" if the current user wrote the comment,
		// otherwise "anonymous". currentUser must be set and its id numeric, or parseInt throws.
		if (activity.userId == activity.assertItem.getUserId()
				&& activity.assertItem.getAnonymous() == 1) {
			activity.replyTarget = activity.assertItem.getUserId() == Integer
					.parseInt(RingApplication.currentUser.getUserId()) ? "【你】"
					: "【匿名】";
			activity.replyHint.setText("回复给"
					+ (activity.assertItem.getUserId() == Integer
							.parseInt(RingApplication.currentUser.getUserId()) ? "【你】"
							: "【匿名】"));
		} else {
			activity.replyTarget = activity.replies.get(position - 1)
					.getUserNameA();
			activity.replyHint.setText("回复给"
					+ activity.replies.get(position - 1).getUserNameA());
		}
	}

}
