package cn.selrivo.android.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.selrivo.android.model.TeacherComment;

/**
 * Applies a vote result to the comment that the reply names and refreshes the list. what 0
 * carries an Integer status; what 1 carries a String message shown as is.
 */
class PraiseResultHandler extends Handler {
	final TeacherAssertAdapter adapter;

	PraiseResultHandler(TeacherAssertAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 0:
				// Another row may have been voted on since this vote was sent: the reply's own
				// comment id and direction are used.
				TeacherComment target = null;
				for (TeacherComment item : adapter.assets) {
					if (item.getCommentId() == msg.arg1) {
						target = item;
					}
				}
				int voteType = msg.arg2;
				// Status: -1 failed, 0 new vote, 1 dislike switched to praise, 2 praise switched
				// to dislike, 3 already praised, 4 already disliked. Example: up 5 and down 2 with
				// status 1 become up 6 and down 1.
				switch ((Integer) msg.obj) {
				case -1:
					if (voteType == 1) {
						Toast.makeText(adapter.context, "点赞失败啦", Toast.LENGTH_SHORT)
								.show();
					} else if (voteType == -1) {
						Toast.makeText(adapter.context, "扔鞋失败啦", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case 0:
					if (voteType == 1) {
						Toast.makeText(adapter.context, "点赞成功", Toast.LENGTH_SHORT)
								.show();
						target.setNumberOfUp(target.getNumberOfUp() + 1);
					} else if (voteType == -1) {
						Toast.makeText(adapter.context, "扔鞋成功", Toast.LENGTH_SHORT)
								.show();
						target.setNumberOfDown(target.getNumberOfDown() + 1);
					}
					break;
				case 1:
					Toast.makeText(adapter.context, "您擦除了您的脚印，并点了一个大大的赞",
							Toast.LENGTH_SHORT).show();

					target.setNumberOfUp(target.getNumberOfUp() + 1);
					target.setNumberOfDown(target.getNumberOfDown() - 1);
					break;
				case 2:
					Toast.makeText(adapter.context, "您收回了您的赞，并踩了一脚",
							Toast.LENGTH_SHORT).show();

					target.setNumberOfUp(target.getNumberOfUp() - 1);
					target.setNumberOfDown(target.getNumberOfDown() + 1);
					break;
				case 3:
					Toast.makeText(adapter.context, "您已经赞过了", Toast.LENGTH_SHORT)
							.show();
					break;
				case 4:
					Toast.makeText(adapter.context, "您已经踩过了", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// Counts change only in the model; notifyDataSetChanged redraws the rows with the
				// new values.
				adapter.notifyDataSetChanged();
				break;
			case 1:
				Toast.makeText(adapter.context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;

			}
		}
	}

}
