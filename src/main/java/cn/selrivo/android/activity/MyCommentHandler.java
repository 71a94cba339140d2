/*
 * Receives load results on the handler's thread. what 1 shows an error text with a refresh button,
 * 201 merges new first-level comments and 202 merges new second-level ones. Both show "没有新的评论"
 * when the list comes back empty, and merged lists are redrawn through startRefreshThread.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MyCommentHandler extends Handler {

	final MyCommentActivity activity;

	MyCommentHandler(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			String s = (String) msg.obj;
			activity.loadingText.setText(s);
			activity.loadingText.setVisibility(View.VISIBLE);
			activity.refreshButton.setVisibility(View.VISIBLE);
			activity.loadingProgress.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			break;
		case 201:
			// obj must be a List; the raw types let elements of any type be added without a check.
			List comments = (List) msg.obj;
			int temp_count = comments.size();
			if (temp_count == 0) {
				activity.loadingProgress.setVisibility(View.GONE);
				activity.loadingText.setText("没有新的评论");
				activity.loadingText.setVisibility(View.VISIBLE);
				activity.refreshButton.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				// the list is kept newest first, so append in reversed order
				if (activity.firstLevelComments != null) {
					// Reverse, append, then reverse puts the new items at the front in reverse
					// arrival order: old [c, d] with new [a, b] gives [d, c], then [d, c, a, b],
					// then [b, a, c, d].
					Collections.reverse(activity.firstLevelComments);
					for (int i = 0; i < temp_count; i++) {
						((List) activity.firstLevelComments).add(comments.get(i));
					}
					Collections.reverse(activity.firstLevelComments);
				}
				activity.startRefreshThread();
				activity.emptyLayout.setVisibility(View.GONE);
			}
			break;
		case 202:
			List comment_list_2 = (List) msg.obj;
			int temp_count_2 = comment_list_2.size();
			if (temp_count_2 == 0) {
				activity.loadingText.setText("没有新的评论");
				activity.loadingText.setVisibility(View.VISIBLE);
				activity.loadingProgress.setVisibility(View.GONE);
				activity.refreshButton.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				if (activity.secondLevelComments != null) {
					Collections.reverse(activity.secondLevelComments);
				} else {
					// Unlike case 201, a missing second-level list is created here so the items
					// are kept, which means the later null check always passes.
					activity.secondLevelComments = new ArrayList<>();
				}
				for (int i = 0; i < temp_count_2; i++) {
					((List) activity.secondLevelComments).add(comment_list_2.get(i));
				}
				if (activity.secondLevelComments != null) {
					Collections.reverse(activity.secondLevelComments);
				}
				activity.startRefreshThread();
				activity.emptyLayout.setVisibility(View.GONE);
			}
			break;
		default:
			// Any other what value only logs, and only while the static isFirstLoad flag is set.
			if (MyCommentActivity.isFirstLoad) {
				Log.i("MyCommentActivity", "这是什么");
			}
			break;
		}
	}
}
