/*
 * Handles the outcome of sending a reply on the detail screen.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ReplyResultHandler extends Handler {

	final TeacherAssertDetailActivity activity;

	ReplyResultHandler(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// On success, the locally built reply in question is appended and the refresh is
			// posted. The reply count rises by one, and both the input and question are cleared.
			// Code -1 shows the String in msg.obj; any other code shows a generic failure toast.
			activity.replies.add(activity.question);
			activity.sendHandler.post(activity.refreshTask);
			Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();
			activity.assertItem.setReplyCount(activity.assertItem.getReplyCount() + 1);
			activity.replyInput.setText("");
			activity.question = null;
			break;
		case -1:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			Toast.makeText(activity, "回复失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
